/*
 * Handles responses whose success body is a JSON object. doSuccess parses the body, rewrites nulls
 * through preProcessorJson when needPreProcessJson is set, then calls the subclass's success. The
 * error hook logs the status and body, and JSONArrayProcessor reuses the static helpers.
 */
package co.alrorex.comm.reconstruction.api.processor;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回response为JSONObject的处理类<br/>
 *
 */
public abstract class JSONObjectProcessor extends BaseApiViewProcessor {
	boolean needPreProcessJson = false;

	public JSONObjectProcessor(Context context) {
		super(context);
	}

	public JSONObjectProcessor(Context context, View... controlViews) {
		super(context);
		this.setControlViews(controlViews);
	}

	public JSONObjectProcessor(View indicator, TextView textView, Context context) {
		super(context);
		this.setIndicator(indicator);
		this.setTitleView(textView);
	}

	public JSONObjectProcessor(View indicator, TextView textView,
							   Context context, View... controlViews) {
		super(context);
		this.setIndicator(indicator);
		this.setTitleView(textView);
		this.setControlViews(controlViews);
	}

	/**
	 * 请求成功后的处理
	 *
	 * @param json
	 * @throws Exception
	 */
	public abstract void success(JSONObject json)
			throws Exception;

	@Override
	public void error(int stateCode, JSONObject json)
			throws Exception {
		// json is null when this is reached from connectError, so the log then prints "null".
		Log.wtf("Processor", "state:" + stateCode + "--- json:" + json);

	}

	@Override
	public void doSuccess(String body) throws Exception {
		JSONObject json = new JSONObject(body);
		if (needPreProcessJson) {
			// 预处理json
			preProcessorJson(json);
		}
		success(json);
	}

	/**
	 * 设置是否需要预处理json，主要将json中值为null的替换为"",该方法只在调用doSuccess时有效,默认为不预处理
	 *
	 * @param needPreProcessJson
	 */
	public void setNeedPreProcessJson(boolean needPreProcessJson) {
		this.needPreProcessJson = needPreProcessJson;
	}

	/**
	 * 预处理JSON对象<br/>
	 * 如:将值为null的项替换为""
	 *
	 * @param json
	 * @throws JSONException
	 */
	public static void preProcessorJson(JSONObject json) throws JSONException {
		// Only the values of existing keys are replaced, so the key set being iterated never
		// grows. Example: {"a":null,"b":{"c":null},"d":[null]} becomes
		// {"a":"","b":{"c":""},"d":[null]}, because arrays held inside an object are not visited.
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			if (json.isNull(key)) {
				json.put(key, "");
			} else if (json.get(key) instanceof JSONObject) {
				preProcessorJson(json.getJSONObject(key));
			}
		}
	}

	/**
	 * 预处理JSONArray对象
	 *
	 * @param arrayJson
	 * @throws JSONException
	 */
	public static void preProcessorJsonArray(JSONArray arrayJson) throws JSONException {
		// Null elements become "" and object elements are cleaned recursively, while nested arrays
		// are left as they are. Example: [null,{"x":null}] becomes ["",{"x":""}].
		for (int index = 0; index < arrayJson.length(); index++) {
			if (arrayJson.isNull(index)) {
				arrayJson.put(index, "");
			} else if (arrayJson.get(index) instanceof JSONObject) {
				preProcessorJson(arrayJson.getJSONObject(index));
			}
		}
	}
}
