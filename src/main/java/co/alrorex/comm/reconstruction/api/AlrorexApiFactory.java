/*
 * Builds HTTP requests that share one header set and hands them to AlrorexApiTask, which runs them
 * off the UI thread and reports back through an IApiViewProcessor. Single calls send one request.
 * The write helpers that take cacheUrl also queue a GET that runs only after the write succeeds,
 * and that GET stores its body in the given cache. The static apiOpen flag decides whether execute
 * starts a task at all.
 */
package co.alrorex.comm.reconstruction.api;

import android.os.AsyncTask;
import android.os.Build;

import co.alrorex.comm.reconstruction.api.processor.IApiViewProcessor;
import co.alrorex.comm.reconstruction.config.AlrorexUserManager;
import co.alrorex.comm.reconstruction.data.IAlrorexCache;
import co.alrorex.sdk.AlrorexSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Static entry point that builds AlrorexRequests with the shared header set and runs them on an
 * AsyncTask. While apiOpen is false, every call that checks it does nothing, and the processor
 * gets no callback at all.
 */
public class AlrorexApiFactory {
	protected static final String ENCODE_TYPE = "utf-8";
	/**
	 * Shared by every caller in the process; it starts true and is changed through setApiSwitch.
	 */
	protected static boolean apiOpen = true;
	
	
	
	/**
	 * Each call gets a fresh AlrorexApiTask, because an AsyncTask instance can be executed only
	 * once. A null jsonObject becomes null data, which makes hasData false, so no body is written.
	 */
	protected static void execute(boolean open, String url, String method, JSONObject jsonObject, IAlrorexCache alrorexCache, IApiViewProcessor processor){
		if(open){
			AlrorexApiTask alrorexApiTask = new AlrorexApiTask(processor);
			AlrorexRequest alrorexRequest = AlrorexApiFactory.createAlrorexRequest(url, method, jsonObject != null ? jsonObject.toString():null, alrorexCache);
			// Below Honeycomb, plain execute already runs tasks in parallel. From Honeycomb on,
			// execute runs them one at a time, so THREAD_POOL_EXECUTOR keeps one slow request from
			// holding up the others.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				alrorexApiTask.execute(alrorexRequest);
			} else {
				alrorexApiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, alrorexRequest);
			}
		}
	}
	
	/**
	 * 批量提交，当第一个url提交成功后，依次提交其余url，在第一个url提交失败时，不做事
	 * @param open
	 * @param processor
	 * @param alrorexRequests
	 */
	protected static void execute(boolean open, IApiViewProcessor processor, AlrorexRequest... alrorexRequests){
		if(open){
			// All requests share one task, so they run in order on one background thread, and the
			// processor receives only the first response.
			AlrorexApiTask alrorexApiTask = new AlrorexApiTask(processor);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				alrorexApiTask.execute(alrorexRequests);
			} else {
				alrorexApiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, alrorexRequests);
			}
		}
	}
	
	protected static void executeGet(String url, IApiViewProcessor processor){
		execute(isApiOpen(), url, AlrorexRequest.GET, null, null, processor);
	}
	
	protected static void executeGet(String url, IApiViewProcessor processor, IAlrorexCache alrorexCache){
		// A cached value, when present, is delivered at once with no network call.
		executeGet(isApiOpen(), url, processor, alrorexCache);
	}
	/**
	 * Skips the cache read and always goes to the network. A successful body is then written into
	 * alrorexCache.
	 */
	protected static void executeGetUpdateCache(String url, IApiViewProcessor processor, IAlrorexCache alrorexCache){
		execute(isApiOpen(), url, AlrorexRequest.GET, null, alrorexCache, processor);
	}
	
	protected static void executeGet(boolean open, String url, IApiViewProcessor processor, IAlrorexCache alrorexCache){
		// On a cache hit, doSuccess runs synchronously on the calling thread, without
		// beginToReceive or endToReceive, and open is not consulted; a throw from doSuccess is
		// reported as localError. Only a miss, or a null processor or cache, falls through to a
		// network GET, and a successful GET then fills the cache.
		if(processor != null && alrorexCache != null && alrorexCache.getCache() != null){
			try{
				processor.doSuccess(alrorexCache.getCache());
			}catch (Exception e) {
				processor.localError();
			}
		}else{
			execute(open, url, AlrorexRequest.GET, null, alrorexCache, processor);
		}
	}
	
	protected static void executeDelete(String url, IApiViewProcessor processor){
		execute(isApiOpen(), url, AlrorexRequest.DELETE, null, null, processor);
	}
	
	/**
	 * The DELETE runs first. The GET on cacheUrl runs only if the DELETE succeeds, and it
	 * refreshes alrorexCache.
	 */
	protected static void executeDelete(String url, IApiViewProcessor processor, String cacheUrl,  IAlrorexCache alrorexCache){
		// request1 carries no cache, so only request2 writes into alrorexCache.
		AlrorexRequest request1 = createAlrorexRequest(url, AlrorexRequest.DELETE);
		AlrorexRequest request2 = createAlrorexRequest(cacheUrl, AlrorexRequest.GET, alrorexCache);
		execute(isApiOpen(), processor, request1, request2);
	}
	
	protected static void executePut(String url, JSONObject jsonObject, IApiViewProcessor processor){
		execute(isApiOpen(), url, AlrorexRequest.PUT, jsonObject, null, processor);
	}
	
	protected static void executePut(String url, JSONObject jsonObject, IApiViewProcessor processor,  String cacheUrl, IAlrorexCache alrorexCache){
		// jsonObject must not be null here, because toString is called on it directly, unlike the
		// single-request path.
		AlrorexRequest request1 = createAlrorexRequest(url, AlrorexRequest.PUT, jsonObject.toString());
		AlrorexRequest request2 = createAlrorexRequest(cacheUrl, AlrorexRequest.GET, alrorexCache);
		execute(isApiOpen(), processor, request1, request2);
	}
	
	protected static void executePut(String url, String notJsonString, IApiViewProcessor processor,  String cacheUrl, IAlrorexCache alrorexCache){
		// The string is sent as is, yet createAlrorexRequest still labels it Content-Type
		// application/json.
		AlrorexRequest request1 = createAlrorexRequest(url, AlrorexRequest.PUT, notJsonString);
		AlrorexRequest request2 = createAlrorexRequest(cacheUrl, AlrorexRequest.GET, alrorexCache);
		execute(isApiOpen(), processor, request1, request2);
	}
	
	protected static void executePatch(String url, JSONObject jsonObject, IApiViewProcessor processor){
		execute(isApiOpen(), url, AlrorexRequest.PATCH, jsonObject, null, processor);
	}
	
	protected static void executePatch(String url, JSONObject jsonObject, IApiViewProcessor processor,  String cacheUrl, IAlrorexCache alrorexCache){
		AlrorexRequest request1 = createAlrorexRequest(url, AlrorexRequest.PATCH, jsonObject.toString());
		AlrorexRequest request2 = createAlrorexRequest(cacheUrl, AlrorexRequest.GET, alrorexCache);
		execute(isApiOpen(), processor, request1, request2);
	}
	
	protected static void executePost(String url, JSONObject jsonObject, IApiViewProcessor processor){
		execute(isApiOpen(), url, AlrorexRequest.POST, jsonObject, null, processor);
	}
	
	protected static void executePost(String url, JSONObject jsonObject, IApiViewProcessor processor,  String cacheUrl, IAlrorexCache alrorexCache){
		AlrorexRequest request1 = createAlrorexRequest(url, AlrorexRequest.POST, jsonObject.toString());
		AlrorexRequest request2 = createAlrorexRequest(cacheUrl, AlrorexRequest.GET, alrorexCache);
		execute(isApiOpen(), processor, request1, request2);
	}
	
	protected static void executePost(String url, String notJsonString, IApiViewProcessor processor,  String cacheUrl, IAlrorexCache alrorexCache){
		AlrorexRequest request1 = createAlrorexRequest(url, AlrorexRequest.POST, notJsonString);
		AlrorexRequest request2 = createAlrorexRequest(cacheUrl, AlrorexRequest.GET, alrorexCache);
		execute(isApiOpen(), processor, request1, request2);
	}
	
	protected static AlrorexRequest createAlrorexRequest(String urlStr, String method, String data, IAlrorexCache alrorexCache){
		// setHeader swaps in the fresh map from getAlrorexHtmlHeaderMap, so the two puts below
		// land in a map owned by this request alone. Accept and Content-Type are therefore added
		// to every request, GET and DELETE included.
		AlrorexRequest alrorexRequest = new AlrorexRequest();
		alrorexRequest.setUrl(urlStr);
		alrorexRequest.setMethod(method);
		alrorexRequest.setData(data);
		alrorexRequest.setCache(alrorexCache);
		alrorexRequest.setHeader(getAlrorexHtmlHeaderMap());
		alrorexRequest.getHeader().put("Accept", "application/json,image/jpeg,image/png");
		alrorexRequest.getHeader().put("Content-Type", "application/json");
		return alrorexRequest;
	}
	
	protected static AlrorexRequest createAlrorexRequest(String urlStr, String method){
		return createAlrorexRequest(urlStr, method, null, null);
	}
	
	protected static AlrorexRequest createAlrorexRequest(String urlStr, String method, IAlrorexCache alrorexCache){
		return createAlrorexRequest(urlStr, method, null, alrorexCache);
	}
	
	protected static AlrorexRequest createAlrorexRequest(String urlStr, String method, String data){
		return createAlrorexRequest(urlStr, method, data, null);
	}
	
	public static Map<String, String> getAlrorexHtmlHeaderMap(){
		// Values are read anew on each call, so a change of user or sign shows up in the next
		// request built. Every value except the token is put even when null; X-Access-Token is
		// left out when getSign returns null.
		Map<String, String> map = new HashMap<String, String>();
		map.put("X-User-Mobile", AlrorexUserManager.getInstance().getUserMobile());
		map.put("X-Source-Id", "1");
		map.put("X-App-Version", "3.9.1");
		map.put("X-Origin", AlrorexSDK.getInstance().getAlrorexConfig().getAlrorexAppChannel());
		map.put("X-Product-Code", AlrorexSDK.getInstance().getAlrorexConfig().getAlrorexAppProduct());
		map.put("X-App-Id", AlrorexSDK.getInstance().getAlrorexConfig().getAlrorexAppKey());
		map.put("X-User-Identity", String.valueOf(AlrorexUserManager.getInstance().getIdentity()));
		if(AlrorexUserManager.getInstance().getSign() != null){
			map.put("X-Access-Token", AlrorexUserManager.getInstance().getSign());
		}
		return map;
	}
	
	public static String getAlrorexHtmlHeaderMapStr(){
		// Renders the header map as a one-line JSON-style object and skips empty keys and null or
		// empty values. Entry order follows HashMap iteration and is not fixed.
		Map<String, String> map = getAlrorexHtmlHeaderMap();
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		for (String key : map.keySet()) {
			if(!key.isEmpty() && map.get(key) != null && !map.get(key).toString().isEmpty()){
				sb.append("\"").append(key).append("\"").append(":").append("\"").append(map.get(key).toString()).append("\"").append(",");
			}
		}
		// The last character is the trailing comma after the final pair, and it is replaced by the
		// closing brace. X-Source-Id is always non-empty, so at least one pair is written; the
		// shortest possible result is {"X-Source-Id":"1"}.
		sb.replace(sb.length() - 1, sb.length(), "}");
		return sb.toString();
	}

	/**
	 * @return the apiSwitch
	 */
	public static boolean isApiOpen() {
		return apiOpen;
	}

	/**
	 * 设置api开关，sdk开启或关闭的控制开关
	 * 
	 * @param apiOpen the apiSwitch to set
	 */
	public static void setApiSwitch(boolean apiOpen) {
		// Affects only calls made afterwards; tasks already started still run and still call back.
		AlrorexApiFactory.apiOpen = apiOpen;
	}
	
	
	
}
