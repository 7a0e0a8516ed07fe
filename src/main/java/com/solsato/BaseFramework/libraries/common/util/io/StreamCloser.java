/*
 * Closes each Closeable in a non-null array and skips null entries; a failure to close is printed,
 * and the rest still close.
 */
package com.solsato.BaseFramework.libraries.common.util.io;

import java.io.Closeable;

/**
 * 流关闭工具
 */
public class StreamCloser {

	/**
	 * 关闭所有流, 忽略空值与关闭异常
	 */
	public static void closeAll(Closeable[] closeables) {
		for (Closeable closeable : closeables) {
			if (closeable != null) {
				try {
					closeable.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
