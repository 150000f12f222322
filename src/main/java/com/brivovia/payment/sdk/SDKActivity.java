/*
 * Hosts the SDK's screens inside one Activity. onCreate hands the intent's "data" Bundle and this
 * Activity to CoreDispatcher as an ActivityCallback command. Once a listener is set, lifecycle,
 * key, configuration, result and back events become numbered callbacks carrying Bundles of their
 * details, while permission results go to PermissionsManager.
 */
package com.brivovia.payment.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.brivovia.payment.core.CoreDispatcher;
import com.brivovia.payment.face.Commands;
import com.brivovia.payment.face.IActivityControl;
import com.brivovia.payment.face.listener.CallbackListener;
import com.brivovia.payment.sdk.permission.PermissionsManager;

/**
 * The SDK's own Activity: shows the screen its intent's "data" asks for and forwards its events to
 * the listener SdkWebViewCtrl gives it (1 start, 2 stop, 11 key down, 12 configuration change,
 * 13 activity result, 14 back).
 */
public class SDKActivity extends Activity implements IActivityControl {

    /**
     * Null until setListener runs. forward drops every event while it is null, and events raised
     * before then are not replayed.
     */
    private CallbackListener<Boolean, Bundle> listener;

    @Override
    public void setListener(CallbackListener<Boolean, Bundle> listener) {
        this.listener = listener;
    }

    private void forward(int event, Bundle data) {
        if (listener != null) {
            listener.callback(event, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getBundleExtra returns null when the intent has no "data" extra, and in that case the
        // dispatcher receives null.
        CoreDispatcher.getInstance().invoke(Commands.ActivityCallback, getIntent().getBundleExtra("data"), this, null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        forward(1, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        forward(2, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Bundle data = new Bundle();
        data.putInt("keyCode", keyCode);
        data.putParcelable("keyEvent", event);
        // The key event is forwarded for every key, before the return value is decided.
        forward(11, data);
        // back is handled by the pages, so the Activity doesn't also go back on its own
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        forward(12, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Bundle data = new Bundle();
        data.putInt("requestCode", requestCode);
        data.putInt("resultCode", resultCode);
        // intent can be null when the started activity returned no data, and it is then stored as
        // a null Parcelable.
        data.putParcelable("data", intent);
        forward(13, data);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so pressing back never finishes the Activity by
        // itself. Closing is left to the code that receives event 14.
        forward(14, null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go to PermissionsManager rather than the listener, and requestCode is
        // not passed on, so results from separate requests cannot be told apart there.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }
}
