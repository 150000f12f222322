/*
 * Holds the init, pay and exit listeners in static fields, set by the commanders before each flow
 * and read later when results arrive. Each setter replaces the previous listener.
 * callbackInitResult posts to the main handler. Status 1 enables payment and sends a success
 * Response of type 100; any other status disables payment and sends an SDKError carrying that
 * status.
 */
package com.brivovia.payment.commons;

import com.brivovia.payment.lib.global.GlobalVars;
import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.sdk.Response;
import com.brivovia.payment.sdk.SDKCallbackListener;
import com.brivovia.payment.sdk.SDKError;

/**
 * 初始化、支付、退出回调接口的集合
 */
public class UCCallbackListenersSets {
	private static final String TAG = "UCCallbackListenersSets";

    /**
     * 初始化回调接口
     */
    private static SDKCallbackListener initListener;
    
    /**
     * 支付回调接口
     */
    private static SDKCallbackListener payListener;

    /**
     * 退出回调接口
     */
    private static SDKCallbackListener exitListener;


    public static void callbackInitResult(final int statusCode, final String msg){
    	// The listener is read when the Runnable runs, not when posted, so a later setInitListener
    	// before it runs receives the result.
    	GlobalVars.mainHandler.post(new Runnable() {

			@Override
			public void run() {
				// With no init listener, paymentEnabled is left unchanged whatever the status.
				if (initListener != null) {
					if (statusCode == 1) {//初始化成功
						Response response = new Response();
						response.setType(100);
						GlobalVars.paymentEnabled = true;
						// Only the success callback guards against exceptions thrown by the host;
						// an exception from onErrorResponse propagates on the handler thread.
						try {
							initListener.onSuccessful(1, response);

						} catch (Exception e) {
							Logs.e(TAG,
											"CP APP Cause Err:"	+ e.getMessage() + " when INIT SUCCESS on callback", 6014);
						}
						
						Logs.d(TAG, "Init Success");

					} else {// 初始化失败
						GlobalVars.paymentEnabled = false;
						initListener.onErrorResponse(new SDKError(msg, statusCode));
					}
				}
			}
		});
    }
    
    public static void setInitListener(SDKCallbackListener listener) {
        initListener = listener;
    }

    public static void setPayListener(SDKCallbackListener listener) {
        payListener = listener;
    }

    public static void setExitListener(SDKCallbackListener listener) {
        exitListener = listener;
    }


    public static SDKCallbackListener getInitListener() {
        return initListener;
    }

    public static SDKCallbackListener getPayListener() {
        return payListener;
    }

    public static SDKCallbackListener getExitListener() {
        return exitListener;
    }
}
