/*
 * ReportRequestFactory builds these requests and the caller adds them to the shared Volley queue.
 * Volley reads getParams as the form body and runs parseNetworkResponse off the main thread. A
 * successful parse goes to deliverResponse and so to the callback's onSuccess. Any error reaches
 * the listener built in the constructor.
 */
package info.ralrovan.personalsocialreport.other;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.Map;

/**
 * One call to the report server: a form POST answered with {code, msg, data}. Code "0000" hands
 * data, read as the result type, to the callback; any other code its msg, as does a network error.
 */
public final class ReportRequest extends Request<ApiResult> {

    private final Map<String, String> params;

    private final Class<? extends ApiResult> type;

    private final ApiCallback callback;

    ReportRequest(String url, Map<String, String> params, Class<? extends ApiResult> type, final ApiCallback callback) {
        super(Method.POST, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // For a reply whose code is not "0000", this message is the server's msg field.
                callback.onFailed(error.getMessage());
            }
        });
        this.params = params;
        this.type = type;
        this.callback = callback;
        // Volley's cache is bypassed, so every call reaches the server.
        setShouldCache(false);
        // The timeout is 10 s and the retry count is zero, so a POST that times out is not sent a
        // second time.
        setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
    }

    @Override
    protected final Map<String, String> getParams() {
        return params;
    }

    @Override
    protected final Response<ApiResult> parseNetworkResponse(NetworkResponse response) {
        try {
            // The body is always decoded as UTF-8, whatever charset the response headers name.
            JSONObject reply = new JSONObject(new String(response.data, "UTF-8"));
            if (!"0000".equals(reply.optString("code"))) {
                return Response.error(new VolleyError(reply.optString("msg")));
            }
            // A reply without a data field is read as "{}", an empty object. A data object is read
            // back as its JSON text.
            String data = reply.optString("data", "{}");
            ApiResult result;
            // CachedReport parses the text itself; every other result type goes through Gson.
            if (type == CachedReport.class) {
                CachedReport report = new CachedReport();
                report.parse(data);
                result = report;
            } else {
                result = new Gson().fromJson(data, type);
            }
            // The null cache entry means nothing is kept in Volley's cache.
            return Response.success(result, null);
        } catch (Exception e) {
            // Malformed JSON, or data that Gson cannot map, becomes a ParseError and reaches the
            // error listener.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected final void deliverResponse(ApiResult result) {
        callback.onSuccess(result);
    }
}
