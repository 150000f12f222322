/*
 * Implemented by SDK Activities; the listener gets status codes with Bundle data and answers with
 * a Boolean.
 */
package com.brivovia.payment.face;

import android.os.Bundle;

import com.brivovia.payment.face.listener.CallbackListener;

/**
 * An Activity that shows the SDK's UI and forwards its events to the listener it is given.
 */
public interface IActivityControl {
    void setListener(CallbackListener<Boolean, Bundle> listener);
}
