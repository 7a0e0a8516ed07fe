/*
 * Builds endpoint URLs on the configured server and passes them to AlrorexApiFactory, so each call
 * runs asynchronously and reports to the given processor.
 */
package co.alrorex.comm.reconstruction.api;

import co.alrorex.comm.reconstruction.api.processor.IApiViewProcessor;
import co.alrorex.sdk.AlrorexSDK;

import org.json.JSONObject;

public class AlrorexSdkApi {

    /**
     * Returns a String.format template whose %s takes the endpoint path.
     */
    public static String getURI() {
        return AlrorexSDK.getInstance().getAlrorexEnv().getRock2Server() + "/%s";
    }

    public static void getCreditInfoAuthState(String userName, String mobile, String idCard,
                                         int isProduction, IApiViewProcessor process) {
        AlrorexApiFactory.executeGet(String.format(getURI(), "api/v2/partner/authentication/checkAuth"), process);
    }

    public static void uploadAuthorization(String person_id, JSONObject value,
                                            IApiViewProcessor process) {
        // person_id is joined into the path before formatting, so a '%' in it would be read by
        // String.format.
        AlrorexApiFactory.executePost(String.format(getURI(), "api/v2/partner/authorization/" + person_id), value, process);
    }

    public static void getEncrypt(JSONObject jsonObject, IApiViewProcessor iApiViewProcessor) {
        AlrorexApiFactory.executePost(String.format(getURI(), "api/v2/partner/authentication/encrypt"), jsonObject, iApiViewProcessor);
    }


}
