/*
 * Chrome client for the payment web view that grants app-cache quota requests by doubling the
 * space asked for, and otherwise defers to its parent.
 */
package com.brivovia.payment.biz.bridge;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.webkit.WebStorage;
import android.webkit.WebView;

/**
 * webview ChromeClient 
 */
public class BridgeChromeClient7 extends BridgeChromeClient {

	public BridgeChromeClient7(Context ctx) {
		super(ctx);
	}

	@TargetApi(Build.VERSION_CODES.ECLAIR)
	@Override
	public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater)
	{
		// If a page needs 5 MB more, the quota becomes 10 MB, which leaves headroom before the
		// next request.
		quotaUpdater.updateQuota(spaceNeeded * 2);
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}
}
