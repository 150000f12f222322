/*
 * Shows a horizontal, non-cancelable progress dialog for a download and acts as the downloader's
 * callback: the constructor builds the dialog, onStart shows it, onProgress moves the bar and
 * onEnd dismisses it. Every step is posted to the activity's UI thread, and the callbacks rely on
 * the constructor's runnable running first, since that runnable is what assigns the dialog field.
 * Byte counts are shown in whole kilobytes.
 */
package com.brivovia.upgrade.download2;

import android.app.Activity;
import android.app.ProgressDialog;

import com.brivovia.upgrade.download.Downloader.DownloadCallback;
import com.brivovia.upgrade.util.UpgradeLog;

public class DownloadProgressDialog implements DownloadCallback {
    private static final String TAG = "DownloadProgressDialog";
    private final Activity activity;
    private ProgressDialog dialog;
    private static final float KB_DIVISOR = 1024f;
    public DownloadProgressDialog(final Activity activity, final int max) {
        this.activity = activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog = new ProgressDialog(activity);
                dialog.setTitle("正在下载更新包...");
                dialog.setCancelable(false);
                dialog.setIndeterminate(false);
                // Bytes are converted to whole KB and the fraction is truncated, so a max of 1536
                // bytes becomes 1.5 and then 1.
                int maxKb = (int) (max / KB_DIVISOR);
                dialog.setMax(maxKb);
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                UpgradeLog.logDebug(TAG, "max:"+max);
            }
        });
    }

    @Override
    public void onStart() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.show();
                UpgradeLog.logDebug(TAG, "onStart");
            }
        });
    }

    @Override
    public void onProgress(final int progress) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the same truncation as the max, so the bar and its limit stay in the same
                // unit; 2047 bytes shows as 1.
                int progressKb = (int) (progress / KB_DIVISOR);
                dialog.setProgress(progressKb);
                UpgradeLog.logDebug(TAG, "progress:"+progress);
            }
        });
    }

    @Override
    public void onEnd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Dismiss is skipped once the activity is finishing, and any throwable is
                    // caught and printed, so ending a download never throws out of the UI
                    // runnable.
                    if(activity!=null && !activity.isFinishing()) {
                        dialog.dismiss();
                    }
                }catch (Throwable t){
                    t.printStackTrace();
                }
                UpgradeLog.logDebug(TAG, "onEnd");
            }
        });
    }
}
