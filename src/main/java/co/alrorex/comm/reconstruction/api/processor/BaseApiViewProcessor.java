/*
 * Base for the request callbacks declared by IApiViewProcessor, turning request outcomes into
 * on-screen feedback. Subclasses register control views, a waiting indicator and a title view
 * through the setters. beginToReceive disables the control views; endToReceive hides the indicator
 * and re-enables them one second later through an AsyncTask. Most error paths end in a toast,
 * which appears only when a Context was given, and doError first hands the parsed error body to
 * the subclass's error hook.
 */
package co.alrorex.comm.reconstruction.api.processor;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseApiViewProcessor implements IApiViewProcessor {

	protected static final String ERRORS = "errors";
	protected static final String ERROR = "error";
	
	/**
	 * Starts as an empty array so beginToReceive can loop before any setter runs.
	 */
	private View[] controlViews = new View[0];
	private View indicator; // 等待组件
	private TextView titleView; // 标题
	private Context context;

	public BaseApiViewProcessor(Context context) {
		this.context = context;
	}

	/**
	 * 设置组件,完成后可点击
	 *
	 * @param controlViews
	 */
	protected void setControlViews(View... controlViews) {
		this.controlViews = controlViews;
	}

	protected void setIndicator(View indicator) {
		this.indicator = indicator;
	}

	protected void setTitleView(TextView titleView) {
		this.titleView = titleView;
	}

	@Override
	public void doError(int stateCode, String body) throws Exception {
		// A 401 goes only to notAuth. Any other code must carry a JSON object body, or the
		// JSONObject constructor throws before error or the toast runs.
		if (stateCode == 401) {
			notAuth(body);
		} else {
			JSONObject json = new JSONObject(body);
			error(stateCode, json);
			showMessageDialog(getErrorMessage(json));
		}
	}

	/**
	 * 实际处理错误
	 *
	 * @param stateCode 返回的状态码
	 * @param json      返回错误的json对象
	 */
	public abstract void error(int stateCode, JSONObject json)
			throws Exception;

	/**
	 * Returns the first string of an entry under "errors", or the default text when "errors" is
	 * absent or null. With several keys each one overwrites the last, so
	 * {"errors":{"a":["x"],"b":["y"]}} yields the message of whichever key the iterator gives
	 * last. If a JSONException stops the loop, the message read so far is returned.
	 */
	public static String getErrorMessage(JSONObject json) {
		String errorMessage = "应用程序内部错误";
		if (json.has(ERRORS) && !json.isNull(ERRORS)) {
			try {
				JSONObject err = json.getJSONObject(ERRORS);
				Iterator<String> iterator = err.keys();
					errorMessage = "应用程序内部错误";
				while (iterator.hasNext()) {
					String key = iterator.next();
					JSONArray errArray = err.getJSONArray(key);
					errorMessage = errArray.getString(0);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}


		}
		return errorMessage;
	}

	@Override
	public void serverError() {
		showMessageDialog("服务器异常");
	}

	@Override
	public void localError() {
		showMessageDialog("应用程序内部错误");
	}

	@Override
	public void showMessageDialog(String content) {
		if (context != null)
			Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void connectError(int stateCode, String body) throws Exception {
		if (titleView != null) {// 检查是否有标题栏
			titleView.setVisibility(View.VISIBLE);
			titleView.setText("网络连接失败");
			try {
				// error(0, null) lets the subclass react without a body; anything it throws is
				// dropped so the title text stays shown.
				error(0, null);
			} catch (Exception e) {
			}
		} else {
			showMessageDialog("网络连接失败");
		}
	}

	@Override
	public void notAuth(String body) {
		if (context != null)
			Toast.makeText(context, "无权限访问SDK", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void beginToReceive() {
		// 开始访问设置不可点击
		for (View view : controlViews) {
			if (view != null) {
				view.setClickable(false);
				view.setEnabled(false);
			}
		}

	}

	@Override
	public void endToReceive() {
		if (indicator != null) {
			// 隐藏访问动画
			indicator.setVisibility(View.INVISIBLE);
		}
		// The one-second wait runs in doInBackground off the UI thread, and onPostExecute
		// re-enables the views on the UI thread.
		if (controlViews != null && controlViews.length > 0) {
			// 一秒后恢复组件可点击
			new AfterEndAsync().execute(controlViews);

		}
	}

	class AfterEndAsync extends AsyncTask<View, Void, View[]> {

		@Override
		protected View[] doInBackground(View... params) {
			// 休眠一秒后处理
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return params;
		}

		@Override
		protected void onPostExecute(View[] result) {
			// 恢复可点击
			for (View view : result) {
				if (view != null) {
					view.setClickable(true);
					view.setEnabled(true);
				}
			}
		}

	}

	public Context getContext() {
		return context;
	}
}
