/*
 * Drives the web view that shows the verification-code image inside the login form. Every
 * navigation stays in the same view, and pages with certificate errors are not loaded. A load
 * error shows an info dialog. The activity's web loading indicator is shown when a page starts and
 * hidden when it finishes.
 */
package info.ralrovan.personalsocialreport.other;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import info.ralrovan.personalsocialreport.R;
import info.ralrovan.personalsocialreport.ui.MainActivity;
import info.ralrovan.personalsocialreport.utils.LOG;
import info.ralrovan.personalsocialreport.utils.ViewTools;

public final class CheckCodeWebViewClient extends WebViewClient {

    private MainActivity activity;

    /**
     * Callers construct this through the package-private overload that takes a byte, which is the
     * one the login form builder uses.
     */
    private CheckCodeWebViewClient(MainActivity activity) {
        this.activity = activity;
    }

    CheckCodeWebViewClient(MainActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps navigation inside this web view instead of
        // handing it to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel(); // Do not load pages with SSL certificate errors
    }

    @Override
    public final void onReceivedError(WebView view, int errCode, String description, String url) {
        LOG.e("onReceivedError", "description=" + description);
        view.loadUrl("");
        ViewTools.showInfoDialog(activity, activity.getString(R.string.kc_psr_check_code_error));
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The indicator is shown on each page start and hidden in onPageFinished, so the two calls
        // must stay paired or it stays on screen.
        super.onPageStarted(view, url, favicon);
        MainActivity.getWebLoadingView(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        MainActivity.getWebLoadingView(activity).setVisibility(View.GONE);
        super.onPageFinished(view, url);
    }
}
