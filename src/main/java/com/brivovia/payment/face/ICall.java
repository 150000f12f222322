/*
 * Contract of a command handler: it takes the command, its data, the host Activity and the
 * listener, and may return a result Bundle.
 */
package com.brivovia.payment.face;

import android.app.Activity;
import android.os.Bundle;

import com.brivovia.payment.sdk.SDKCallbackListener;

/**
 * A command handler, made fresh for each call.
 */
public interface ICall {
    Bundle call(Commands apiName, Bundle data, Activity activity, SDKCallbackListener callbackListener);
}
