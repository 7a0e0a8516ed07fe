/*
 * Receives the outcome of a database task; DBAccessTask sends tagged results for cache reads and
 * saves, and uses isSaveData to tell them apart.
 */
package com.solsato.BaseFramework.libraries.database;

public interface AccessCallback {
	
    public void onResult(long reqId, DBAccessResult result);
	
	public void onResultWithTag(long reqId, String tag, DBAccessResult result, boolean isSaveData);
}
