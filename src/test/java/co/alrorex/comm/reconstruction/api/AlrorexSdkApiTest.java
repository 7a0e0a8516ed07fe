/*
 * Robolectric tests of getCreditInfoAuthState against the test server. setUp registers a fresh
 * user and signs them in to the SDK's user manager. checkAuth then runs the query, and its
 * processor stores a success answer in the field. Error answers never reach success, so those
 * tests wait for the expected toast and check that the answer stayed null. tearDown restores the
 * default key because one test replaces it.
 */
package co.alrorex.comm.reconstruction.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import co.alrorex.comm.reconstruction.api.processor.JSONArrayProcessor;
import co.alrorex.comm.reconstruction.config.AlrorexUserManager;
import co.alrorex.sdk.AlrorexSDK;

import com.dornenex.puhui.TestSupport;
import com.dornenex.puhui.models.alrorex.LeFuKey;
import com.dornenex.puhui.models.home.network.resmodel.RespWldAuthorizeModel;
import com.solsato.BaseFramework.libraries.common.util.network.ModelParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.AlrorexEndpoints;
import server.Store;

/**
 * checkAuth against the server stand-in: the authorisations the user made on the SDK's pages, and
 * the error answers the processor turns into messages.
 */
@RunWith(RobolectricTestRunner.class)
public class AlrorexSdkApiTest {

    /**
     * This counter is static so that every test in the run gets a new phone number.
     */
    private static int users = 0;

    private String phone;
    private String sign;
    private JSONArray answer;

    @Before
    public void setUp() {
        AlrorexSDK.getInstance().init(RuntimeEnvironment.getApplication(), new LeFuKey());
        // The counter is padded to four digits; the eighth test, with users at 7, gets
        // "13800000007".
        phone = String.format("1380000%04d", users++);
        Store.User user = TestSupport.server().store().addUser(phone, "pw");
        // This sign authenticates the user's requests; setUp hands it to the user manager.
        sign = AlrorexEndpoints.issueSign(user);
        AlrorexUserManager.getInstance().initUser(phone, "张三", "110101199001011234", "北京", AlrorexUserManager.IDENTITY_WORK_CLASS);
        AlrorexUserManager.getInstance().setSign(sign);
    }

    @After
    public void tearDown() {
        // The SDK is re-initialised with the default key, which undoes the overridden key in
        // errorAnswerShowsTheServersMessage.
        AlrorexSDK.getInstance().init(RuntimeEnvironment.getApplication(), new LeFuKey());
    }

    @Test
    public void checkAuthAnswersTheAuthorisationsMadeOnTheSdkPages() throws Exception {
        // What the credit-card page's form sends.
        post("alrorex/auth/creditcard", "mobile=" + phone + "&token=" + sign + "&account=6222020200112233");

        // The query is asynchronous, so the test polls until the success callback fills answer.
        checkAuth();
        TestSupport.waitFor(() -> answer != null);
        // The answer's first object is the required group and the second the optional group.
        RespWldAuthorizeModel required = ModelParser.toModel(answer.getJSONObject(0).toString(), RespWldAuthorizeModel.class);
        RespWldAuthorizeModel optional = ModelParser.toModel(answer.getJSONObject(1).toString(), RespWldAuthorizeModel.class);
        assertEquals(1, required.getRequiredQuantity());
        assertEquals("creditcard", required.getItems().get(0).getAuthType());
        assertTrue(required.getItems().get(0).isIsAuth());
        // The card number posted above is returned masked down to its last four digits.
        assertEquals("**** 2233", required.getItems().get(0).getData().getCard());
        assertEquals("taobaoAuth", required.getItems().get(1).getAuthType());
        assertFalse(required.getItems().get(1).isIsAuth());
        assertEquals(0, optional.getRequiredQuantity());
        assertEquals("sinaAuth", optional.getItems().get(0).getAuthType());
        assertFalse(optional.getItems().get(0).isIsAuth());
    }

    @Test
    public void staleAccessTokenIsNotAuthorised() throws Exception {
        // Issuing a new sign for the same user makes the one stored in setUp stale.
        AlrorexEndpoints.issueSign(TestSupport.server().store().user(phone));

        checkAuth();
        // The test waits for the processor's toast; no success call comes, so answer stays null.
        TestSupport.waitFor(() -> "无权限访问SDK".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(answer);
    }

    @Test
    public void errorAnswerShowsTheServersMessage() throws Exception {
        // An empty product code makes the server answer with an error, whose message the test
        // expects as a toast.
        AlrorexSDK.getInstance().init(RuntimeEnvironment.getApplication(), new LeFuKey() {
            @Override
            public String getAlrorexAppProduct() {
                return "";
            }
        });

        checkAuth();
        TestSupport.waitFor(() -> "缺少产品代码".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(answer);
    }

    private void checkAuth() {
        AlrorexSdkApi.getCreditInfoAuthState(phone, "张三", "北京", AlrorexUserManager.IDENTITY_WORK_CLASS,
                new JSONArrayProcessor(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void success(JSONArray arrayJson) {
                        answer = arrayJson;
                    }
                });
    }

    private static void post(String path, String form) throws Exception {
        // The form goes straight to the SDK environment's server, bypassing the SDK's API.
        String url = AlrorexSDK.getInstance().getAlrorexEnv().getRock2Server() + "/" + path;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = conn.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        // A non-200 status fails the test before the check runs.
        assertEquals(200, conn.getResponseCode());
        conn.disconnect();
    }
}
