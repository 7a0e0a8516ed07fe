/*
 * Single-method callback through which the asynchronous readers deliver their result, or null when
 * none was produced.
 */
package com.solsato.BaseFramework.libraries.common.util;

public interface ResultCallback<T> {

    void onResult(T responseModel);

}
