/*
 * Reports whether the device has a connected active network and which default proxy, if any, is
 * set. getProxy combines the host and port checks into an Apache HttpHost.
 */
package com.brivovia.payment.lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import org.apache.http.HttpHost;

/**
 * The device's connection and its proxy.
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without the connectivity service or an active network, the method answers false rather
        // than throwing.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getProxyHost(Context context) {
        String host = Proxy.getDefaultHost();
        return host == null || host.length() == 0 ? null : host;
    }

    /**
     * context is not read. Proxy.getDefaultPort returns -1 when no proxy is set, which
     * isUsingProxy treats as no proxy.
     */
    public static int getProxyPort(Context context) {
        return Proxy.getDefaultPort();
    }

    public static boolean isUsingProxy(Context context) {
        return getProxyHost(context) != null && getProxyPort(context) > 0;
    }

    /** The proxy to go through, or null without one. */
    public static HttpHost getProxy(Context context) {
        return isUsingProxy(context) ? new HttpHost(getProxyHost(context), getProxyPort(context)) : null;
    }
}
