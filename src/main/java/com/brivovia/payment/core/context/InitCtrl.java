/*
 * Runs SDK authentication on a background thread and reports the outcome to the registered init
 * listeners. A lock-guarded flag makes calls to init that arrive while a run is in progress return
 * at once. Success reports code 1 with "Init Success". An SDKError reports code 0 with its
 * message, and both paths log the elapsed time under "auth".
 */
package com.brivovia.payment.core.context;

import com.brivovia.payment.biz.order.Authenticator;
import com.brivovia.payment.commons.UCCallbackListenersSets;
import com.brivovia.payment.lib.global.GlobalVars;
import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.protocol.IShareVarsOperater;
import com.brivovia.payment.sdk.SDKError;

public class InitCtrl {
	private static final String TAG = "InitCtrl";

	private static final Object lock = new Object();
	private static boolean initializing = false;

	public static void init() {
		// Checking and setting the flag in one locked block keeps two concurrent callers from both
		// starting a thread.
		synchronized (lock) {
			// 当前已经在初始化阶段
			if (initializing) return;
			else    initializing = true;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The country code is filled in before authenticating when none is set yet.
				if (IShareVarsOperater.getCountryCode() == null) {
					GlobalVars.initCountryCode();
				}
				Logs.logMessage(TAG, "Init SDK");
				long start = System.currentTimeMillis();
				try {
					Logs.logMessage(TAG, "allowReadPhoneState");
					Authenticator.authenticate();
					// The flag is cleared before the listener is notified, so a listener that
					// calls init again starts a new run instead of being ignored.
					synchronized (lock) {
						initializing = false;
					}
					UCCallbackListenersSets.callbackInitResult(1, "Init Success");
					long time = System.currentTimeMillis() - start;
					Logs.markSuccess("auth", time);
				} catch (SDKError e) {
					synchronized (lock) {
						initializing = false;
					}
					String err =e.getMessage();
					UCCallbackListenersSets.callbackInitResult(0, err);
					long time = System.currentTimeMillis() - start;
					// NO_NETWORK changes only the logged reason. The listener has already received
					// the original message.
					if(e.getCode() == Authenticator.NO_NETWORK){
						err = "no_network";
					}
					Logs.markFail("auth", err, time);
				}
			}
		}).start();
	}
}
