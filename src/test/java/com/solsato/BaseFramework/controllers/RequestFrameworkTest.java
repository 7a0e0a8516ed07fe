/*
 * Sends requests through BaseApplication.sendRequest to the test server started by TestSupport and
 * checks what reaches the callbacks. Each request uses the settings from options(), a body signed
 * with SignMd5Util, and a ResultHolder naming the response class plus an optional DataSyncHandler.
 * Recorder keeps successes and failures in arrival order with a flag per event for database
 * origin, and counts onPostExecute calls so send() can wait for a set number of deliveries. The
 * tests cover a good reply, a bad signature, an unreachable host, a stale login that leads to an
 * account-exit broadcast, and a reply cached and then served from the database.
 */
package com.solsato.BaseFramework.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.robolectric.RuntimeEnvironment;

import com.dornenex.puhui.R;
import com.dornenex.puhui.TestSupport;
import com.dornenex.puhui.bases.newwork.reqmodel.ReqSelectionModel;
import com.dornenex.puhui.bases.newwork.respmodel.RespSelectionModel;
import com.dornenex.puhui.bases.ui.activity.ContextNetCallback;
import com.dornenex.puhui.bases.utils.SignMd5Util;
import com.dornenex.puhui.models.main.network.reqmodel.ReqQueryVariable;
import com.dornenex.puhui.models.main.network.respmodel.RespQueryVariable;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestCall;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestCallback;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestOptions;
import com.solsato.BaseFramework.controllers.CachedNetService.ResultHolder;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.common.util.crypto.CryptoConfig;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.DataSyncHandler;
import com.solsato.BaseFramework.libraries.network.NetAccessResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A request through BaseApplication.sendRequest, RequestDispatcher and HttpClientUtils to the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RequestFrameworkTest {

    /** Records what the framework hands back, in order. */
    static class Recorder implements RequestCallback {
        /**
         * events and fromDb grow together, one entry per success or failure, so an index in one
         * matches the same event in the other.
         */
        final List<Object> events = new ArrayList<Object>();
        final List<Boolean> fromDb = new ArrayList<Boolean>();
        /**
         * Counted only in onPostExecute; send() waits on this count.
         */
        int posts;

        public void onPreExecute(String url, RequestModel requestModel) {
        }

        public void onPostExecute(String url, RequestModel requestModel, boolean fromDb, boolean isCancelled) {
            posts++;
        }

        public void onResponseSucceed(RequestModel requestModel, ResponseModel result, boolean isLocal) {
            events.add(result);
            fromDb.add(isLocal);
        }

        public void onResponseFailed(RequestModel requestModel, AccessResult accessResult) {
            events.add(accessResult);
            // A failure counts as coming from the database when it is a DBAccessResult.
            fromDb.add(accessResult instanceof DBAccessResult);
        }

        public void onLocalModifyCacheSucceed(Class<? extends ResponseModel> c, DataSyncHandler h, DBAccessResult r) {
        }

        public void onLocalModifyCacheFailed(Class<? extends ResponseModel> c, DataSyncHandler h, DBAccessResult r) {
        }
    }

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        TestSupport.server();
    }

    private static RequestOptions options() {
        RequestOptions options = new RequestOptions();
        options.setMode(RequestOptions.MODE_LOCAL);
        options.setConf(CryptoConfig.create(0));
        options.setTimes(new int[]{-1, 8000});
        return options;
    }

    private static ReqSelectionModel selection(String serialNum) throws Exception {
        ReqSelectionModel model = new ReqSelectionModel();
        // The sign is computed last, over the fields already set; changing a field afterwards
        // leaves the sign stale, which wrongSignIsRefused relies on.
        model.setSignType("md5");
        model.setSerialNum(serialNum);
        model.setAppVersion("1");
        model.setDeviceSource("ANDROID");
        model.setSign(SignMd5Util.getSing(ReqSelectionModel.class, model));
        return model;
    }

    private Recorder send(String url, RequestModel model, DataSyncHandler handler, int replies) {
        final Recorder owner = new Recorder();
        BaseApplication.sendRequest(owner, RequestCall.create(url, model, options()),
                ResultHolder.create(RespSelectionModel.class, handler, null));
        // Waits until exactly replies posts have been counted; the caching test passes 2 for each
        // send.
        TestSupport.waitFor(() -> owner.posts == replies);
        return owner;
    }

    private String url(int path) {
        // Joins the server base string and the endpoint path, both taken from resources.
        return context.getString(R.string.Url_Server) + context.getString(path);
    }

    @Test
    public void signedRequestReachesServerAndParsedReplyReachesCaller() throws Exception {
        Recorder owner = send(url(R.string.GetSelection), selection(null), null, 1);

        RespSelectionModel reply = (RespSelectionModel) owner.events.get(0);
        assertEquals("0000", reply.getCode());
        // The reply carries SQL for a dictionary table and a positive maxId.
        assertTrue(reply.getData().getSqls().contains("INSERT OR REPLACE INTO dictionary"));
        assertTrue(reply.getData().getMaxId() > 0);
        // false means the reply came over the network, not from the local cache.
        assertFalse(owner.fromDb.get(0));
    }

    @Test
    public void wrongSignIsRefused() throws Exception {
        // Signing with serial 0 and then switching to 1 leaves a sign that does not match the
        // body; the refusal still arrives as a parsed reply with code 1001, not as a transport
        // failure.
        ReqSelectionModel model = selection("0");
        model.setSerialNum("1");

        Recorder owner = send(url(R.string.GetSelection), model, null, 1);

        assertEquals("1001", ((RespSelectionModel) owner.events.get(0)).getCode());
    }

    @Test
    public void unreachableServerEndsInResponseFailed() throws Exception {
        // Port 1 on loopback is expected to refuse the connection, so the result arrives through
        // onResponseFailed as a NetAccessResult.
        Recorder owner = send("http://127.0.0.1:1/GetSelection", selection(null), null, 1);

        NetAccessResult failure = (NetAccessResult) owner.events.get(0);
        assertFalse(failure.isAccessSucceed());
        // Only requires the status code not to be 1; the exact value is not pinned.
        assertNotEquals(1, failure.getStatusCode());
    }

    @Test
    public void staleLoginBroadcastsAccountExit() throws Exception {
        final int[] exits = {0};
        // Counts broadcasts of the exit-account action on a receiver registered on the application
        // context before the request is sent.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                exits[0]++;
            }
        }, new IntentFilter("com.dornenex.puhui.exitaccountreceiver"));
        ReqQueryVariable model = new ReqQueryVariable();
        model.setUserName("13800000000");
        // An expired token paired with a freshly computed sign makes the stale login the only
        // problem with the request.
        model.setToken("expired");
        model.setName("apprentice_why");
        model.setSign(SignMd5Util.getSing(ReqQueryVariable.class, model));
        // The app's own callback, given a context and with its request dialog hidden; the test
        // expects its handling of this reply to send exactly one broadcast.
        ContextNetCallback owner = new ContextNetCallback();
        owner.setContext(context);
        owner.setHideRequestDialog(true);

        BaseApplication.sendRequest(owner, RequestCall.create(url(R.string.queryVariable), model, options()),
                ResultHolder.create(RespQueryVariable.class, null, null));

        TestSupport.waitFor(() -> exits[0] == 1);
    }

    @Test
    public void handlerCachesReplyInDatabaseAndServesItNextTime() throws Exception {
        // The first send, with a handler, waits for two deliveries, so its reply is written to the
        // database before the second request.
        send(url(R.string.GetSelection), selection(null), new DataSyncHandler(), 2);

        Recorder second = send(url(R.string.GetSelection), selection(null), new DataSyncHandler(), 2);

        // The second run also delivers two events; taking the one flagged as local keeps the test
        // independent of which of the two arrives first.
        RespSelectionModel cached = (RespSelectionModel) second.events.get(second.fromDb.indexOf(true));
        assertEquals("0000", cached.getCode());
        assertEquals("成功", cached.getMsg());
    }
}
