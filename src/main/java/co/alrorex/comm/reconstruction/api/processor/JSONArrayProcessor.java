/*
 * Handles responses whose success body is a JSON array. doSuccess parses the text into a
 * JSONArray, runs JSONObjectProcessor.preProcessorJsonArray over it when needPreProcessJson is
 * set, and passes it to the subclass's success. The constructors only choose which of the
 * indicator, title view and control views the base class receives.
 */
package co.alrorex.comm.reconstruction.api.processor;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 返回response为JSONArray的处理类<br/>
 *
 */
public abstract class JSONArrayProcessor extends BaseApiViewProcessor {
	boolean needPreProcessJson = false;

	public JSONArrayProcessor(View indicator, TextView textView, Context context) {
		super(context);
		this.setIndicator(indicator);
		this.setTitleView(textView);
	}

	public JSONArrayProcessor(View indicator, TextView textView,
							  Context context, View... controlViews) {
		super(context);
		this.setIndicator(indicator);
		this.setTitleView(textView);
		this.setControlViews(controlViews);
	}

	public JSONArrayProcessor(Context context, View... controlViews) {
		super(context);
		this.setControlViews(controlViews);
	}

	public JSONArrayProcessor(Context context) {
		super(context);
	}

	/**
	 * 请求成功后处理
	 *
	 * @param arrayJson
	 * @throws Exception
	 */
	public abstract void success(JSONArray arrayJson) throws Exception;

	/**
	 * Left empty, so for non-401 errors the base doError only shows the extracted message.
	 */
	@Override
	public void error(int stateCode, JSONObject json)
			throws Exception {
	}

	@Override
	public void doSuccess(String body) throws Exception {
		// Throws JSONException when the body is not an array, before success is reached.
		JSONArray jsonArray = new JSONArray(body);
		if (needPreProcessJson) {
			// 预处理json
			JSONObjectProcessor.preProcessorJsonArray(jsonArray);
		}
		success(jsonArray);
	}

	/**
	 * 设置是否需要预处理json，主要将json中值为null的替换为"",该方法只在调用doSuccess时有效,默认为不预处理
	 *
	 * @param needPreProcessJson
	 */
	public void setNeedPreProcessJson(boolean needPreProcessJson) {
		this.needPreProcessJson = needPreProcessJson;
	}

}
