/*
 * Two-outcome callback given to PaymentSDK.invoke: onSuccessful receives a status and a Response,
 * and onErrorResponse receives an SDKError.
 */
package com.brivovia.payment.sdk;

/**
 * The host's listener for a command's results.
 */
public interface SDKCallbackListener {
    void onSuccessful(int status, Response response);

    void onErrorResponse(SDKError error);
}
