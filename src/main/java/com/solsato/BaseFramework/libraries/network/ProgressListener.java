package com.solsato.BaseFramework.libraries.network;

import java.io.Serializable;

/**
 * description 文件进度跟踪接口
 * 
 */
public interface ProgressListener extends Serializable{
	/**
	 * 文件传输时调用 监听进度
	 * 
	 * @param totalSize
	 *            全部数据大小
	 */
	void onProgress(long transfered, long totalSize);
}
