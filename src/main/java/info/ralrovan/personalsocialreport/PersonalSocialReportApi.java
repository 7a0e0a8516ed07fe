/*
 * Login flow that keeps state between calls: initLoginUrl fetches the page and stores the hidden
 * session value and the form's absolute address, and login posts the caller's fields plus that
 * session to that address. When no session is stored, login loads the page first and then calls
 * itself again. Both requests go through the shared Volley queue from NetworkClient, and every
 * outcome, network errors included, reaches the caller's WebViewListener as onSucceed or onFailed.
 */
package info.ralrovan.personalsocialreport;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import info.ralrovan.personalsocialreport.other.NetworkClient;
import info.ralrovan.personalsocialreport.webview.WebViewListener;

import org.json.JSONObject;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Talks to the social-security login site: opens its login page (which gives the session and the
 * form's address) and sends the login form, whose answer is the insured person's data.
 */
public final class PersonalSocialReportApi {

    /**
     * Captures the value of an input named "session"; the attributes must appear in exactly this
     * order, with double quotes.
     */
    private static final Pattern SESSION = Pattern.compile("name=\"session\" value=\"([^\"]+)\"");

    /**
     * Captures the action of the first form tag, where action must be the tag's first attribute.
     */
    private static final Pattern ACTION = Pattern.compile("<form action=\"([^\"]+)\"");

    /** The query's start time (ms); ReportWebListener turns it into the time the query took. */
    public long requestTime;

    public Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Null until a login page has been parsed; login uses null to decide to load the page first.
     */
    private String session;

    private String action;

    /** Loads the login page; succeeds once its form is found. */
    public final void initLoginUrl(final String url, final WebViewListener listener) {
        NetworkClient.getInstance().getQueue().add(new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String page) {
                Matcher session = SESSION.matcher(page);
                Matcher action = ACTION.matcher(page);
                // Both patterns must match, or else the whole page goes to onFailed.
                if (session.find() && action.find()) {
                    PersonalSocialReportApi.this.session = session.group(1);
                    try {
                        // Resolves the action against the page's address, so a relative action
                        // "doLogin" on a page at "/a/index" becomes "/a/doLogin" on the same host.
                        PersonalSocialReportApi.this.action = new URL(new URL(url), action.group(1)).toString();
                    } catch (Exception e) {
                        listener.onFailed(e.getMessage());
                        return;
                    }
                    listener.onSucceed(page);
                } else {
                    listener.onFailed(page);
                }
            }
        }, new ErrorListener(listener)));
    }

    /** Sends the login form (opening the page first if it is not open); succeeds with the site's data. */
    public final void login(final String url, final Map<String, String> fields, final WebViewListener listener) {
        if (session == null) {
            initLoginUrl(url, new WebViewListener() {
                @Override
                public void onAlertBack(String msg) {
                }

                @Override
                public void onSucceed(String msg) {
                    // The session is set by now, so this call takes the POST branch and does not
                    // loop again.
                    login(url, fields, listener);
                }

                @Override
                public void onFailed(String msg) {
                    listener.onFailed(msg);
                }
            });
            return;
        }
        StringRequest request = new StringRequest(Request.Method.POST, action, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject reply = new JSONObject(response);
                    // A reply with code "0000" passes its "data" text on; any other code passes
                    // "msg", and a reply that is not JSON passes the parse error's message.
                    if ("0000".equals(reply.optString("code"))) {
                        listener.onSucceed(reply.optString("data"));
                    } else {
                        listener.onFailed(reply.optString("msg"));
                    }
                } catch (Exception e) {
                    listener.onFailed(e.getMessage());
                }
            }
        }, new ErrorListener(listener)) {
            @Override
            protected Map<String, String> getParams() {
                // Copied so the caller's map stays unchanged; the session is added last and
                // overrides any "session" field the caller gave.
                Map<String, String> params = new HashMap<>(fields);
                params.put("session", session);
                return params;
            }
        };
        request.setShouldCache(false);
        // A 10 s timeout with no retries, so a slow login is not sent a second time.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        NetworkClient.getInstance().getQueue().add(request);
    }

    /** The login page's session, which the check-code page is asked for. */
    public final String getSession() {
        return session;
    }

    private static final class ErrorListener implements Response.ErrorListener {
        private final WebViewListener listener;

        ErrorListener(WebViewListener listener) {
            this.listener = listener;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // The error's message may be null and is passed on unchanged.
            listener.onFailed(error.getMessage());
        }
    }
}
