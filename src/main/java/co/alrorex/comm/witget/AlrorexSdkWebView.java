package co.alrorex.comm.witget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import co.alrorex.comm.reconstruction.api.AlrorexApiFactory;
import co.alrorex.comm.reconstruction.config.AlrorexUserManager;
import co.alrorex.sdk.it.IAlrorexAccredit;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the sdk's web pages with the sdk headers (user, app, access token). The page named by
 * the intent is loaded here; links it opens go to the web activity, when one is set, and coming
 * back from there asks for a new sign, so the host can read the new auth state.
 */
public class AlrorexSdkWebView extends WebView {
	public static final String EXTRA_WEB = "AlrorexWeb";
	public static final String EXTRA_WEB_URL = "AlrorexWebUrl";
	public static final int REQUEST_WEB_ACTIVITY = 0x5a1;

	private String url;
	private Class<? extends Activity> webActivity;
	private IAlrorexAccredit iAlrorexAccredit;

	public AlrorexSdkWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String link) {
				if (webActivity != null && getContext() instanceof Activity) {
					Intent intent = new Intent(getContext(), webActivity);
					intent.putExtra(EXTRA_WEB, true);
					intent.putExtra(EXTRA_WEB_URL, link);
					((Activity) getContext()).startActivityForResult(intent, REQUEST_WEB_ACTIVITY);
				} else if (sameOrigin(link)) {
					view.loadUrl(link, headers());
				} else {
					view.loadUrl(link);
				}
				return true;
			}
		});
	}

	/** 读取 AlrorexWeb / AlrorexWebUrl 并打开该页面 */
	public void setIntent(Intent intent) {
		if (intent != null && intent.getBooleanExtra(EXTRA_WEB, false)) {
			url = intent.getStringExtra(EXTRA_WEB_URL);
			loadPage();
		}
	}

	/** 页面中打开的链接在这个 Activity 中显示 */
	public void setWebActivity(Class<? extends Activity> webActivity) {
		this.webActivity = webActivity;
	}

	/** 设置接入方授权，并向它要访问令牌 */
	public void setiAlrorexAccredit(IAlrorexAccredit iAlrorexAccredit) {
		this.iAlrorexAccredit = iAlrorexAccredit;
		requestSign();
	}

	/** 子页面返回后重新取令牌并刷新页面 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_WEB_ACTIVITY) {
			requestSign();
		}
	}

	/** Whether the link has the same scheme, host and port as the page named by the intent. */
	private boolean sameOrigin(String link) {
		if (url == null || link == null) {
			return false;
		}
		Uri page = Uri.parse(url);
		Uri target = Uri.parse(link);
		return page.getHost() != null && page.getScheme() != null
				&& page.getScheme().equalsIgnoreCase(target.getScheme())
				&& page.getHost().equalsIgnoreCase(target.getHost())
				&& page.getPort() == target.getPort();
	}

	private void loadPage() {
		if (url != null) {
			loadUrl(url, headers());
		}
	}

	/** The sdk headers that have a value. */
	private static Map<String, String> headers() {
		Map<String, String> headers = new HashMap<String, String>();
		for (Map.Entry<String, String> header : AlrorexApiFactory.getAlrorexHtmlHeaderMap().entrySet()) {
			if (header.getValue() != null) {
				headers.put(header.getKey(), header.getValue());
			}
		}
		return headers;
	}

	private void requestSign() {
		if (iAlrorexAccredit == null) {
			loadPage();
			return;
		}
		iAlrorexAccredit.getSign(new IAlrorexAccredit.OnSignListener() {
			@Override
			public void onGetSign(String sign) {
				AlrorexUserManager.getInstance().setSign(sign);
				loadPage();
			}
		});
	}
}
