package info.ralrovan.personalsocialreport.other;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import info.ralrovan.personalsocialreport.R;

/**
 * The SDK's one request queue and the report server's address (R.string.kc_psr_server_url).
 */
public final class NetworkClient {

    private static NetworkClient instance;

    private final RequestQueue queue;

    private final String server;

    private NetworkClient(Context context) {
        server = context.getString(R.string.kc_psr_server_url);
        queue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /** Made once, by the engine's start or the query screen, whichever comes first. */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new NetworkClient(context);
        }
    }

    public static NetworkClient getInstance() {
        return instance;
    }

    public final RequestQueue getQueue() {
        return queue;
    }

    public final String getServer() {
        return server;
    }
}
