/*
 * Payment web view that takes its chrome and view clients at construction, collects native
 * callbacks through setters, and wires everything up in setup. The exit, recall and scroll
 * callbacks must be set before setup, because setup hands their current values to the
 * BackToAndroid object exposed to page script as App; setting them later changes only this view's
 * fields, not that object. The resize callback is read on every draw, so it must be set before the
 * view first draws.
 */
package com.brivovia.payment.biz.bridge;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivovia.payment.biz.BackToAndroid;
import com.brivovia.payment.imp.ABSCallBack;

/**
 * 支付Webview
 */

@SuppressLint("ViewConstructor")
public class BridgeWebView extends WebView {
    public ABSCallBack resize;
    private ABSCallBack exit;
    private ABSCallBack recallCP;
    public boolean isScroll = true;
    private ABSCallBack scroll;

    PointF downP = new PointF();
    PointF curP = new PointF();

    public BridgeWebView(Context context, WebChromeClient wcc, WebViewClient wvc) {
        super(context);
        setWebChromeClient(wcc);
        setWebViewClient(wvc);
    }

    public void setResize(ABSCallBack resize) {
        this.resize = resize;
    }

    public void setExitCallBack(ABSCallBack exitCallBack) {
        this.exit = exitCallBack;
    }

    public void setRecallCP(ABSCallBack cpCallBack) {
        this.recallCP = cpCallBack;
    }

    public void setScroll(ABSCallBack s) {
        this.scroll = s;
    }

    private boolean mIsRegistJsInterface = false;

    @SuppressLint({"ClickableViewAccessibility", "SetJavaScriptEnabled"})
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setup() {
        // A scale of 0 lets the WebView choose its default zoom instead of a fixed percentage.
        this.setInitialScale(0);
        this.setVerticalScrollBarEnabled(false);
        this.setHorizontalScrollBarEnabled(false);

        requestFocusFromTouch();
        requestFocus();

        setFocusable(true);

        // The view takes focus back on each press and release so page inputs can get the keyboard.
        // Returning false leaves the event to the WebView's own handling, so scrolling and clicks
        // still work.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_DOWN:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });

        int sdkint = Integer.valueOf(Build.VERSION.SDK).intValue();
        if (sdkint <= 7) {
        }
        class UcGameSdkBridge {
        }
        this.addJavascriptInterface(new UcGameSdkBridge(), "UCGameSDK");
        // Page script reaches the native exit, recall and scroll callbacks through the global App
        // object.
        this.addJavascriptInterface(new BackToAndroid(exit, recallCP, scroll), "App");

        final WebSettings webSettings = this.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setSaveFormData(false);
        webSettings.setBuiltInZoomControls(false);// 是否使用外置的缩放控件
        webSettings.setSupportZoom(true);// 支持缩放
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setJavaScriptEnabled(true);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 多窗口打开页面
        webSettings.setSupportMultipleWindows(true);
        // This runs after the app's own interfaces are added. It removes only the three platform
        // bridge names and leaves UCGameSDK and App in place.
        WebViewUtils.dealJavascriptLeak(this);
        // 禁用保存密码提示框
        webSettings.setSavePassword(false);
    }


    public void registJsInterface(WebView view) {
    }


    /**
     * Every redraw request also scrolls back to the top-left once content has loaded; while the
     * content height is 0, nothing scrolls.
     */
    public void invalidate() {
        super.invalidate();
        if (this.getContentHeight() > 0) {
            this.scrollTo(0, 0);
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        resize.call();
    }
}
