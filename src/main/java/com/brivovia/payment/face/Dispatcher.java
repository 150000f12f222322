/*
 * Stores what register receives so subclasses can read it through the getters; both getters return
 * null until register has run.
 */
package com.brivovia.payment.face;

import android.content.Context;
import android.os.Bundle;

import com.brivovia.payment.face.listener.CallbackListener;

import java.util.HashMap;

/**
 * Base of the module dispatchers: keeps the shell's listener and version from register.
 */
public abstract class Dispatcher implements IDispatcher {

    private CallbackListener<Bundle, Bundle> callbackListener;
    private String shellVersion;

    /**
     * Only the version and listener are kept; the context and dispatcherMap are not used here.
     */
    public void register(Context context, String version, CallbackListener<Bundle, Bundle> sdkCallbackListener, HashMap<Commands, IDispatcher> dispatcherMap) {
        this.shellVersion = version;
        this.callbackListener = sdkCallbackListener;
    }

    public CallbackListener<Bundle, Bundle> getCallbackListener() {
        return callbackListener;
    }

    public String getShellVersion() {
        return shellVersion;
    }
}
