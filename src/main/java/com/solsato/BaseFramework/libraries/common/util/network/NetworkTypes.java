/*
 * Classifies the active connection as wifi, as a mobile connection named by its access point, or
 * as unknown. It returns a string rather than the platform's int so callers can compare it with
 * the names in the Javadoc.
 */
package com.solsato.BaseFramework.libraries.common.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络类型工具类
 */
public class NetworkTypes {

    /**
     * 获取当前网络类型
     *
     * @param context 上下文
     * @return wifi,cmwap,uniwap,3gwap,net,ctwap,unknown
     */
    public static String getNetworkType(Context context) {
        // The value stays "unknown" when the context or connectivity manager is null, when there
        // is no active network, when the network isn't available, or when the type is neither
        // mobile nor wifi.
        String netType = "unknown";
        if (context != null) {
            ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectMgr != null) {
                NetworkInfo activeNet = connectMgr.getActiveNetworkInfo();
                if (activeNet != null && activeNet.isAvailable()) {
                    int type = activeNet.getType();
                    switch (type) {
                        case ConnectivityManager.TYPE_MOBILE:
                            // On mobile networks the extra info carries the access point name that
                            // the checks below match against.
                            String proxy = activeNet.getExtraInfo();
                            if (proxy != null && proxy.equalsIgnoreCase("cmwap"))
                                netType = "cmwap";
                            else if (proxy != null && proxy.equalsIgnoreCase("uniwap"))
                                netType = "uniwap";
                            else if (proxy != null && proxy.equalsIgnoreCase("3gwap"))
                                netType = "3gwap";
                            else if (proxy != null && proxy.contains("ctwap"))
                                netType = "ctwap";
                            else
                                netType = "net";
                            break;
                        case ConnectivityManager.TYPE_WIFI:
                            netType = "wifi";
                            break;
                        // Other connection types, such as ethernet, keep the "unknown" default.
                        default:
                            break;
                    }
                }
            }
        }
        return netType;
    }
}
