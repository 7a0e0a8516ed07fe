package info.ralrovan.personalsocialreport.other;

/**
 * Answer of one report-server call, delivered on the main thread.
 */
public interface ApiCallback {

    void onSuccess(ApiResult result);

    void onFailed(String msg);
}
