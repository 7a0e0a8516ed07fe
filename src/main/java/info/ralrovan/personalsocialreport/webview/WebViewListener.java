package info.ralrovan.personalsocialreport.webview;

/**
 * Outcome of a step on the login site.
 */
public interface WebViewListener {

    void onAlertBack(String msg);

    void onSucceed(String msg);

    void onFailed(String msg);
}
