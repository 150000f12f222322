/*
 * Holds static state shared across the payment SDK, including the callback that NotificationHelper
 * invokes, and reports a failed order to the SDK listener. The fields are plain static members
 * with no locking of their own. Only the two order queues are Vectors, whose individual calls are
 * synchronized.
 */
package com.brivovia.payment.biz.notify;

import com.brivovia.payment.biz.entity.AuthResponse;
import com.brivovia.payment.commons.UCCallbackListenersSets;
import com.brivovia.payment.lib.callback.Callback;
import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.sdk.Product;
import com.brivovia.payment.sdk.SDKCallbackListener;
import com.brivovia.payment.sdk.SDKError;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.json.JSONObject;

public class PaymentShareVars {
	public static final int INIT_FLAG = 0;
	public static AuthResponse authResponse;
	public static List<Product> productList;
	public static Vector<HashMap<String, JSONObject>> pendingOrders = new Vector<HashMap<String, JSONObject>>();
	public static Vector<HashMap<String, JSONObject>> completedOrders = new Vector<HashMap<String, JSONObject>>();
	public static int retryCount = 0;
	public static Callback callback;

	/**
	 * Sends the 4104 "Pay Unsuccess" error to the pay listener, or to the init listener when no
	 * pay listener is set. With neither listener it does nothing, and an exception from the
	 * listener is only logged together with the order id.
	 */
	public static void notifyOrderFail(String orderId) {
		try {
			SDKCallbackListener listener = null;

			if (UCCallbackListenersSets.getPayListener() != null) {
				listener = UCCallbackListenersSets
						.getPayListener();
			} else if (UCCallbackListenersSets.getInitListener() != null) {
				listener = UCCallbackListenersSets
						.getInitListener();
			}
			if (listener != null)
				listener.onErrorResponse(new SDKError(
						"Pay Unsuccess",
						4104));
		} catch (Exception ex) {
			Logs.e("ShareVars", "OrderId:" + orderId
					+ " Fail To Notify OrderFail Value To CP",
					6054);
		}
	}
}
