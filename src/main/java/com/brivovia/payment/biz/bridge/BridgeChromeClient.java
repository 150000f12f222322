/*
 * Chrome client base that keeps the Context for subclasses and answers the app cache quota
 * request.
 */
package com.brivovia.payment.biz.bridge;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;

/**
 * webview ChromeClient of the pay pages.
 */
public class BridgeChromeClient extends WebChromeClient {

    protected final Context context;

    public BridgeChromeClient(Context ctx) {
        this.context = ctx;
    }

    /**
     * The app cache callback of older WebViews; newer ones no longer call it.
     */
    public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // Sets the quota to the space already used, so the further spaceNeeded is not granted.
        quotaUpdater.updateQuota(totalUsedQuota);
    }
}
