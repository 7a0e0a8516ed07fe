/*
 * Serializable set of per-request settings read by BaseApplication.sendRequest; mode decides which
 * extras are sent and how onNetResult reports content it cannot parse. A new instance has mode 0
 * (MODE_BOTH), a null reqType and no times, paths or crypto config.
 */
package com.solsato.BaseFramework.controllers.CachedNetService;

import com.solsato.BaseFramework.libraries.common.util.crypto.CryptoConfig;
import com.solsato.BaseFramework.libraries.network.ProgressListener;

import java.io.Serializable;

public final class RequestOptions implements Serializable {
	// 请求模式
	public static int MODE_BOTH = 0, MODE_NET = 1, MODE_LOCAL_SAVE = 2, MODE_LOCAL = 3;

	public static String METHOD_GET = "GET", METHOD_POST = "POST";
	
	// 判断模式是否是MODE_BOTH或者MODE_LOCAL_SAVE
    public static boolean isLocalCacheMode(int mode) {
        // True for modes 0 and 2; sendRequest sends KDATA, KFILE and PATHS only in these modes.
        return (mode == MODE_BOTH || mode == MODE_LOCAL_SAVE);
    }
    
    // 判断模式是否是MODE_BOTH或者MODE_NET
    public static boolean isNetCacheMode(int mode) {
        // True for modes 0 and 1; onNetResult uses it to choose code 109 over 110 when content
        // cannot be parsed.
        return (mode == MODE_BOTH || mode == MODE_NET);
    }
    
	private int mode;
	
	private String kData;
	
	private String py;
	
	private String kFile;
	
	private String[] paths;
	
	private ProgressListener listener;
	
	private int[] times;
	
	/**
	 * Null means the dispatcher's default, set through setConf, is used.
	 */
	private CryptoConfig conf;
	
	private String reqType;

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public String getKData() {
		return kData;
	}

	public String[] getPaths() {
		return paths;
	}

	public void setPaths(String[] paths) {
		this.paths = paths;
	}

	public ProgressListener getListener() {
		return listener;
	}

	public String getKFile() {
		return kFile;
	}

	public int[] getTimes() {
		return times;
	}

	public void setTimes(int[] times) {
		this.times = times;
	}

	public String getPy() {
		return py;
	}
	
	public CryptoConfig getConf() {
		return conf;
	}

	public void setConf(CryptoConfig conf) {
		this.conf = conf;
	}

	public String getReqType() {
		return reqType;
	}

	public void setReqType(String reqType) {
		this.reqType = reqType;
	}

}
