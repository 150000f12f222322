/*
 * Decides, link by link, whether the pay WebView follows a link or hands it to the system as a
 * VIEW Intent.
 */
package com.brivovia.payment.biz.bridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the pay hosts of WebViewUtils' white list, and the pay flow's return page, inside the
 * WebView; any other link (an app, a store, a site elsewhere) opens outside it.
 */
public class BridgeWebViewClient extends WebViewClient {

    private final Context context;

    public BridgeWebViewClient(Context ctx) {
        this.context = ctx;
    }

    static boolean staysInside(String url) {
        if (url.endsWith(WebViewUtils.URL_POSTFIX)) {
            return true;
        }
        String host = Uri.parse(url).getHost();
        if (host == null || !url.startsWith("http")) {
            return false;
        }
        for (String allowed : WebViewUtils.URL_WHITE_LIST) {
            if (host.equals(allowed) || host.endsWith("." + allowed)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the URL itself.
        if (staysInside(url)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets startActivity work when the Context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
