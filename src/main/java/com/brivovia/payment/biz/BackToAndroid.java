/*
 * Bridges the pay page's JavaScript to three callbacks given at construction; each method forwards
 * to its callback and does nothing when that callback is null.
 */
package com.brivovia.payment.biz;

import android.webkit.JavascriptInterface;

import com.brivovia.payment.lib.callback.Callback;

/**
 * The JavaScript object "App" of the web pay pages: window.App.exit(), App.payResult(status) with
 * the page's result ("00" paid, "01" failed), App.scrollTop().
 */
public class BackToAndroid {

    private final Callback exit;
    private final Callback recallCP;
    private final Callback scroll;

    public BackToAndroid(Callback exit, Callback recallCP, Callback scroll) {
        this.exit = exit;
        this.recallCP = recallCP;
        this.scroll = scroll;
    }

    @JavascriptInterface
    public void exit() {
        if (exit != null) {
            exit.call();
        }
    }

    @JavascriptInterface
    public void payResult(String status) {
        if (recallCP != null) {
            // The status string is passed on unchanged, null included.
            recallCP.call(status);
        }
    }

    @JavascriptInterface
    public void scrollTop() {
        if (scroll != null) {
            scroll.call();
        }
    }
}
