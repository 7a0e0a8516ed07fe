/*
 * Holds one HTTP call's URL, method, body, headers and optional cache. From the method it decides
 * whether a body is sent and whether the response fills the cache. getUrl returns the stored URL
 * with each query value URL-encoded in UTF-8.
 */
package co.alrorex.comm.reconstruction.api;

import co.alrorex.comm.reconstruction.data.IAlrorexCache;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class AlrorexRequest {
	public static final String GET = "GET";
	public static final String POST = "POST";
	public static final String PUT = "PUT";
	public static final String PATCH = "PATCH";
	public static final String DELETE = "DELETE";
	
	public static final String UTF_8 = "UTF-8";
	
	public static final String PARAM_INTERVAL = "?";
	
	String url;
	String method;
	IAlrorexCache cache;
	/**
	 * AlrorexApiFactory replaces this map wholesale through setHeader, so the default is used only
	 * when setHeader is never called.
	 */
	Map<String, String> header = new HashMap<String, String>();
	String data;
	String fileType;
	File file;
	
	public String getUrl() {
		StringBuilder sb = new StringBuilder();
		int paramindex = this.url == null ? -1 : this.url.indexOf(PARAM_INTERVAL);
		
		if(paramindex>0){
			String prefixUrl = this.url.substring(0, paramindex+ PARAM_INTERVAL.length());
			String param = this.url.substring(paramindex + PARAM_INTERVAL.length(), this.url.length());
			sb.append(prefixUrl);
			try {
				String[] paramArr = param.split("&");
				String param_encode ="";
				for(String s : paramArr){
					if(!param_encode.isEmpty()){
						param_encode += "&";
					}
					param_encode += (s.substring(0, s.indexOf('=') + 1))+(URLEncoder.encode(s.substring(s.indexOf('=') + 1), UTF_8));
				}
				sb.append(param_encode);
			} catch (UnsupportedEncodingException e) {
				sb.append(param);
			}
		}else{
			sb.append(this.url);
		}
		return sb.toString();
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getMethod() {
		return method;
	}
	public void setMethod(String method) {
		this.method = method;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	public IAlrorexCache getCache() {
		return cache;
	}
	public void setCache(IAlrorexCache cache) {
		this.cache = cache;
	}
	public Map<String, String> getHeader() {
		return header;
	}
	public void setHeader(Map<String, String> header) {
		this.header = header;
	}
	
	public String getFileType() {
		return fileType;
	}
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
	public File getFile() {
		return file;
	}
	public void setFile(File file) {
		this.file = file;
	}
	public boolean hasData(){
		// True only for POST, PUT or PATCH with non-null data. The method must be set first, since
		// equals is called on it.
		return !getMethod().equals(GET) && !getMethod().equals(DELETE) && data != null;
	}
	
	public boolean hasCache(){
		// Limited to GET, so a cache attached to a write request is never updated.
		return getMethod().equals(GET) && getCache() != null;
	}
	
}
