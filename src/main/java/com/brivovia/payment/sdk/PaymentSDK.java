/*
 * Wires a host app to CoreDispatcher: the constructor registers with the SDK version, a callback
 * and an empty command map, and invoke forwards each command unchanged. When the dispatcher calls
 * back with status 0 and a Bundle holding an Intent under "intent", that Intent is retargeted at
 * SDKActivity and started from the host context.
 */
package com.brivovia.payment.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brivovia.payment.core.CoreDispatcher;
import com.brivovia.payment.core.SdkBuildConfig;
import com.brivovia.payment.face.Commands;
import com.brivovia.payment.face.IDispatcher;
import com.brivovia.payment.face.listener.CallbackListener;

import java.util.HashMap;

/**
 * The entry a host game calls: registers the dispatcher, starts SDKActivity with each intent the
 * SDK hands over, and passes each command on.
 */
public class PaymentSDK {

    private final CoreDispatcher dispatcher = new CoreDispatcher();

    public PaymentSDK(final Context context) {
        dispatcher.register(context, SdkBuildConfig.SDK_VERSION, new CallbackListener<Bundle, Bundle>() {
            @Override
            public Bundle callback(int statusCode, Bundle data) {
                Intent intent = data == null ? null : (Intent) data.getParcelable("intent");
                // Any other status, a null Bundle or a missing intent is ignored, and the callback
                // always returns null.
                if (statusCode == 0 && intent != null) {
                    intent.setClass(context, SDKActivity.class);
                    context.startActivity(intent);
                }
                return null;
            }
        }, new HashMap<Commands, IDispatcher>());
    }

    public Bundle invoke(Commands command, Bundle data, Activity activity, SDKCallbackListener listener) {
        return dispatcher.invoke(command, data, activity, listener);
    }
}
