/*
 * Receives a network request's result with its id, tag and success count.
 */
package com.solsato.BaseFramework.libraries.network;

/**
 * 网络访问回调类
 */
public interface NetProgressCallback {
	
    void onNetResult(long reqId, String reqTag, int successCount, NetAccessResult netAccessResult);
}
