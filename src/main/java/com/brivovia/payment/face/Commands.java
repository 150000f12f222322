/*
 * Values passed first to ICall.call and PaymentSDK.invoke.
 */
package com.brivovia.payment.face;

/**
 * The commands a host game invokes on the SDK.
 */
public enum Commands {
    InitSdk, Pay, ExitSdk, GetProductList, StartService, StopService, CheckAndDownload, ActivityCallback
}
