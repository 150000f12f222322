/*
 * Starts the system file chooser from the page's Activity and holds the page's callback until the
 * hosting Activity passes the result to onActivityResult.
 */
package com.brivovia.payment.biz.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * The feedback page's chrome client: lets its form pick a file to attach.
 */
public class FileUploadChromeClient extends BridgeChromeClient {

    /**
     * Request code the chooser starts with, matched again in onActivityResult.
     */
    public static final int FILE_CHOOSER_REQUEST_CODE = 2001;

    private ValueCallback<Uri[]> filePathCallback;

    public FileUploadChromeClient(Context ctx) {
        super(ctx);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        // Returning false without an Activity tells the WebView that no chooser was shown.
        if (!(context instanceof Activity)) {
            return false;
        }
        if (filePathCallback != null) {
            // A chooser still waiting is answered with null first, so each page callback gets
            // exactly one answer.
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        ((Activity) context).startActivityForResult(params.createIntent(), FILE_CHOOSER_REQUEST_CODE);
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, and results after the callback was answered, are ignored.
        if (requestCode == FILE_CHOOSER_REQUEST_CODE && filePathCallback != null) {
            // parseResult gives null when the chooser was cancelled.
            filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
    }
}
