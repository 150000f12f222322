/*
 * Holds the payment domain whitelist, a URL suffix constant, and a helper that removes the
 * platform's built-in JavaScript bridges from a web view.
 */
package com.brivovia.payment.biz.bridge;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebView;

public class WebViewUtils {
	
	public static final String URL_POSTFIX = "back.htm";
	
	/**
	 * 支付域名白名单
	 */
	public static final String[] URL_WHITE_LIST = new String[] {
			"alpha.example",
			"beta.example",
			"gamma.example",
			"delta.example",
			"epsilon.example",
	};
	
	/**
	 * 防止webview的js注入,远程代码执行漏洞
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void dealJavascriptLeak(WebView view) {
		// removeJavascriptInterface exists only from API level 11, so older devices and a null
		// view are left untouched.
		if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			view.removeJavascriptInterface("searchBoxJavaBridge_");
			view.removeJavascriptInterface("accessibility");
			view.removeJavascriptInterface("accessibilityTraversal");
		}
	}
	
}
