/*
 * Delivers a paid order's final result to the registered SDK listener and records what the
 * listener answered. There are two entry points: notifyCpByQuery takes a parsed QueryResponse and
 * updates HistoryOrderDao, while notifyCpByData takes raw JSON and updates GoogleOrderDao. Both
 * prefer the pay listener over the init listener and branch on the order status: "00" is success,
 * and "01" or "99" is failure. On success the code calls onSuccessful and then reads back the
 * message the listener left on the same Response object. Each settled path shows a pay
 * notification, and on success the notify status is synced through syncTradeStatus.
 */
package com.brivovia.payment.biz.notify;

import android.content.Context;

import com.brivovia.apmsdk.log.Logger;
import com.brivovia.payment.biz.entity.NotifyStatus;
import com.brivovia.payment.biz.entity.QueryResponse;
import com.brivovia.payment.biz.order.OrderSync;
import com.brivovia.payment.biz.store.GoogleOrderDao;
import com.brivovia.payment.biz.store.HistoryOrderDao;
import com.brivovia.payment.commons.UCCallbackListenersSets;
import com.brivovia.payment.lib.global.GlobalVars;
import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.util.DeviceUtils;
import com.brivovia.payment.sdk.Response;
import com.brivovia.payment.sdk.SDKCallbackListener;
import com.brivovia.payment.sdk.SDKError;

import org.json.JSONException;
import org.json.JSONObject;

public class CpNotifier {

	private static String TAG = "CPNotifyUtil";
	private static final String STATUS_SUCCESS = "00";
	private static final String STATUS_FAILURE = "01";
	private static final String STATUS_CLOSED = "99";

	/**
	 * Returns true only when the result was settled: the listener answered "00" or "01", or the
	 * order status was "01" or "99". It returns false for a null response, a status other than
	 * "ok", any other order status, a missing listener, a missing or unknown answer, or an
	 * exception.
	 */
	public static boolean notifyCpByQuery(Context context,
			QueryResponse queryResponse) {
		boolean isNotifyOK = false;
		if (queryResponse != null) {
			Logs.d(TAG, "order query success , begin notify CP");
			if ("ok".equalsIgnoreCase(queryResponse.getStatus())) {
				QueryResponse.ResponseBody notifyMsg = queryResponse
						.getRsp_data();
				try {

					// A null response body makes this throw, and the outer catch swallows it, so
					// the method returns false.
					JSONObject resp = buildQueryParams(notifyMsg);

					// When both listeners are registered the pay listener wins, and the init
					// listener is used only when no pay listener is set.
					SDKCallbackListener callbackListener = null;
					if (UCCallbackListenersSets.getPayListener() != null) {
						callbackListener = UCCallbackListenersSets
								.getPayListener();
					} else if (UCCallbackListenersSets.getInitListener() != null) {
						callbackListener = UCCallbackListenersSets
								.getInitListener();
					}
					if (callbackListener == null) {
						Logs.logMessageWithDetail(TAG, "Notify CP", "oid="
								+ notifyMsg.getTrade_id()
								+ "&rs=Fail&desc=Notify Fail For No Available Listeners");
						return false;
					}

					// An order status other than "00", "01" or "99" matches neither branch, so
					// nothing is called or written and the method returns false.
					if (STATUS_SUCCESS.equalsIgnoreCase(notifyMsg
							.getOrder_status())) {
						if (UCCallbackListenersSets.getPayListener() != null
								|| UCCallbackListenersSets.getInitListener() != null) {
							// This Response instance is read again after the callback, so the
							// listener's answer must be set on this object.
							Response orderResponse = new Response();
							orderResponse.setStatus(1);
							orderResponse.setType(101);
							orderResponse.setData(resp.toString());
							orderResponse.setTradeId(notifyMsg.getTrade_id());
							Logs.w(TAG,
									"Notify CP,oid=" + notifyMsg.getTrade_id()
											+ "&rs=Start&msg=Notify Start");

							// An exception from the listener is only logged, and the answer check
							// below still runs, so a message set before the throw still counts.
							try {
								callbackListener.onSuccessful(1,
										orderResponse);
							} catch (Exception ex) {
								Logs.w(TAG, "CP APP Cause An Err:"
										+ ex.getMessage() + " ,On Order:"
										+ notifyMsg.getTrade_id());
							}

							// The CP answers through the response message: "00" accepted, "01" rejected
							try {
								if (orderResponse.getMessage() != null
										&& orderResponse.getMessage()
												.equalsIgnoreCase("00")) {
									Logs.logMessageWithDetail(
											TAG,
											"Notify CP",
											"oid="
													+ notifyMsg.getTrade_id()
													+ "&rs=Succ&desc=CP Resp 'Success',Start Sync To Server");
									// The notify status is written locally before the server sync,
									// so the local outcome is kept whatever the sync returns.
									HistoryOrderDao.updateCpResp(
											context,
											notifyMsg.getTrade_id(),
											NotifyStatus.SUCCESSFUL.getName());
									// Page id 10007 selects the success text in NotificationHelper
									// and is also the value passed to PaymentShareVars.callback.
									NotificationHelper.showPayNotification(
											context,
											10007,
											notifyMsg.getPrd_name(),
											notifyMsg.getTrade_id());
									// The history record is marked synced only when the server sync
									// reports success. Otherwise it stays with the notify status
									// just written.
									syncTradeStatus(context,
											notifyMsg.getTrade_id(),
											NotifyStatus.SUCCESSFUL);
									isNotifyOK = true;
								} else if (orderResponse.getMessage() != null
										&& orderResponse
												.getMessage()
												.equalsIgnoreCase("01")) {
									Logs.logMessageWithDetail(
											TAG,
											"Notify CP",
											"oid="
													+ notifyMsg.getTrade_id()
													+ "&rs=Succ&desc=CP Resp 'UnSuccess',Start Sync To Server");
									HistoryOrderDao.updateCpResp(
											context,
											notifyMsg.getTrade_id(),
											NotifyStatus.FAILURE
													.getName());
									NotificationHelper.showPayNotification(
											context,
											10007,
											notifyMsg.getPrd_name(),
											notifyMsg.getTrade_id());
									syncTradeStatus(context,
											notifyMsg.getTrade_id(),
											NotifyStatus.FAILURE);
									isNotifyOK = true;
								} else if (orderResponse.getMessage() != null) {
									Logs.logMessageWithDetail(
											TAG,
											"Notify CP",
											"oid="
													+ notifyMsg.getTrade_id()
													+ "&rs=Fail&desc=CP Resp Invalid Value "
													+ orderResponse
															.getMessage());
								} else {
									// A listener that never sets a message ends here, which also
									// returns false.
									Logs.logMessageWithDetail(TAG,
											"Notify CP", "oid="
													+ notifyMsg.getTrade_id()
													+ "&rs=Fail&desc=CP Do No Resp");
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					} else if (STATUS_FAILURE.equalsIgnoreCase(notifyMsg
							.getOrder_status())
							|| STATUS_CLOSED.equalsIgnoreCase(notifyMsg
									.getOrder_status())) {
						// The listener gets the error only when no SDK activity is on top or
						// running, but the record and the notification below are updated either
						// way.
						if (!DeviceUtils.isSdkActivityOnTop(context)
								&& !DeviceUtils.isSdkActivityRunning(context)) {
							callbackListener
									.onErrorResponse(new SDKError(
											"Pay Unsuccess",
											4104));
						}
						// "02" is stored as the notify status before the record is marked synced
						// just below, so it is never sent to the server.
						String status = "02";
						HistoryOrderDao.updateCpResp(context,
								notifyMsg.getTrade_id(), status);

						HistoryOrderDao.markHistoryServerSynced(context,
								notifyMsg.getTrade_id());

						// Page id 10008 selects the failure text in NotificationHelper.
						NotificationHelper.showPayNotification(context,
								10008, notifyMsg.getPrd_name(),
								notifyMsg.getTrade_id());
						isNotifyOK = true;
					}
				} catch (Exception ex) {
					// Each branch sets isNotifyOK last, so an exception raised inside a branch
					// leaves the result false.
					ex.printStackTrace();
				}
			}
		}
		return isNotifyOK;
	}

	/**
	 * Maps the query body onto the upper-case keys the listener receives and adds the app id and
	 * IMEI from GlobalVars. EXT_INFO and ATTACH_INFO fall back to "" because org.json's put
	 * removes a key whose value is null, so these two keys are always present. Other keys are
	 * absent whenever their getter returns null.
	 */
	private static JSONObject buildQueryParams(
			QueryResponse.ResponseBody notifyMsg) throws JSONException {
		JSONObject resp = new JSONObject();
		resp.put("APP_ID", GlobalVars.appId);
		resp.put("PRO_ID", notifyMsg.getPrd_id());
		resp.put("IMEI", GlobalVars.imei);
		resp.put("CP_ORDER_ID", notifyMsg.getOrder_id());
		resp.put("TRADE_ID", notifyMsg.getTrade_id());
		resp.put("CURRENCY_ID", notifyMsg.getCurrency_id());
		resp.put("PAY_TYPE", notifyMsg.getPay_type());
		resp.put("PAY_MONEY", notifyMsg.getOrder_amt());
		resp.put("COIN_RATE", notifyMsg.getRate());
		resp.put("ORDER_STATUS", notifyMsg.getOrder_status());
		resp.put("ORDER_FINISH_TIME", notifyMsg.getFinish_time());
		resp.put("PRO_NAME", notifyMsg.getPrd_name());
		resp.put("PRO_TYPE", notifyMsg.getPrd_type());
		if (notifyMsg.getExt_info() != null) {
			resp.put("EXT_INFO", notifyMsg.getExt_info());
		} else {
			resp.put("EXT_INFO", "");
		}
		if (notifyMsg.getAttach_info() != null) {
			resp.put("ATTACH_INFO", notifyMsg.getAttach_info());
		} else {
			resp.put("ATTACH_INFO", "");
		}
		return resp;
	}

	/**
	 * Asks OrderSync to record the notify status on the server and marks the history row synced
	 * only when that call returns true. A false result leaves the row unsynced.
	 */
	private static void syncTradeStatus(Context context, String tradeId,
			NotifyStatus notifyStatus) {
		boolean updateFlag = OrderSync.syncNotifyStatus(tradeId, notifyStatus);
		if (updateFlag) {
			HistoryOrderDao.markHistoryServerSynced(context, tradeId);
		}
	}

	/**
	 * Returns the nested "respData" object itself with APP_ID and IMEI added, so the caller's JSON
	 * is changed in place. A missing or non-object "respData" throws JSONException.
	 */
	private static JSONObject parseRespData(JSONObject orderMsg)
			throws JSONException {
		JSONObject resp = orderMsg.getJSONObject("respData");
		resp.put("APP_ID", GlobalVars.appId);
		resp.put("IMEI", GlobalVars.imei);
		return resp;
	}

	/**
	 * Follows the same flow as notifyCpByQuery, but for JSON that already carries the upper-case
	 * keys, and it tracks the order through GoogleOrderDao. A missing TRADE_ID, ORDER_STATUS or
	 * PRO_NAME key throws a JSONException, which the final catch absorbs, and the method returns
	 * false.
	 */
	public static boolean notifyCpByData(Context context,
			JSONObject responseData) {
		boolean isNotifyOK = false;
		try {
			JSONObject resp = parseRespData(responseData);

			SDKCallbackListener callbackListener = null;
			if (UCCallbackListenersSets.getPayListener() != null) {
				callbackListener = UCCallbackListenersSets.getPayListener();
			} else if (UCCallbackListenersSets.getInitListener() != null) {
				callbackListener = UCCallbackListenersSets.getInitListener();
			}
			if (callbackListener == null) {
				Logs.logMessageWithDetail(TAG, "Notify CP", "gw_oid="
						+ resp.getString("TRADE_ID")
						+ "&rs=Fail&desc=Notify Fail For No Available Listeners");
				return false;
			}
			// This log line has its own catch, so a failure while building the log string does not
			// stop the notification.
			try {
				Logs.logMessageWithDetail(
						TAG,
						"Order Query",
						"gw_oid=" + resp.getString("TRADE_ID")
								+ "&rs=Succ&desc=resp:" + resp.toString());
			} catch (Exception ex) {
				Logs.e(TAG,
						"unable to generate query response string",
						6053);
			}

			// Example: ORDER_STATUS "00" with a listener that sets message "00" leads to
			// markCpNotified, a 10007 notification, a SUCCESSFUL sync and a true result. If
			// ORDER_STATUS is "01", the failure branch below runs instead.
			if (STATUS_SUCCESS.equalsIgnoreCase(resp.getString("ORDER_STATUS"))) {
				if (UCCallbackListenersSets.getPayListener() != null
						|| UCCallbackListenersSets.getInitListener() != null) {
					Response orderResponse = new Response();
					orderResponse.setStatus(1);
					orderResponse.setType(101);
					orderResponse.setData(resp.toString());
					orderResponse.setTradeId(resp.getString("TRADE_ID"));
					Logs.w(TAG,
							"Notify CP,gw_oid=" + resp.getString("TRADE_ID")
									+ "&rs=Start&msg=Notify Start");

					try {
						callbackListener.onSuccessful(1, orderResponse);
					} catch (Exception ex) {
						Logs.w(TAG, "CP APP Cause An Err:" + ex.getMessage()
								+ " ,On Order:" + resp.getString("TRADE_ID"));
					}

					try {
						if (orderResponse.getMessage() != null
								&& orderResponse.getMessage()
										.equalsIgnoreCase("00")) {
							Logs.logMessageWithDetail(
									TAG,
									"Notify CP",
									"gw_oid="
											+ resp.getString("TRADE_ID")
											+ "&rs=Succ&desc=CP Resp 'Success',Start Sync To Server");
							Logger.d("googlePay", "startNotifiGoogleResultToCP", "CP 收到回应 OPERATE_SUCCESS_MSG");
							// Here the local order is marked notified before the server sync and
							// regardless of its outcome; its gw.notify sync goes on.
							GoogleOrderDao.markCpNotified(context, resp
									.getString("TRADE_ID"));
							NotificationHelper.showPayNotification(context,
									10007,
									resp.getString("PRO_NAME"), resp
											.getString("TRADE_ID"));
							// The sync uses the application context from GlobalVars and the trade
							// id stored on the Response, not the context passed in.
							syncTradeStatus(GlobalVars.appContext,
									orderResponse.getTradeId(),
									NotifyStatus.SUCCESSFUL);
							isNotifyOK = true;
						} else if (orderResponse.getMessage() != null
								&& orderResponse.getMessage()
										.equalsIgnoreCase("01")) {
							Logs.logMessageWithDetail(
									TAG,
									"Notify CP",
									"gw_oid="
											+ resp.getString("TRADE_ID")
											+ "&rs=Succ&desc=CP Resp 'UnSuccess',Start Sync To Server");
							// On a "01" answer the order is marked notified, the success page id is
							// shown and the failure is synced, as on the query path.
							GoogleOrderDao.markCpNotified(context, resp
									.getString("TRADE_ID"));
							NotificationHelper.showPayNotification(context,
									10007,
									resp.getString("PRO_NAME"), resp
											.getString("TRADE_ID"));
							syncTradeStatus(GlobalVars.appContext,
									orderResponse.getTradeId(),
									NotifyStatus.FAILURE);
							isNotifyOK = true;
						} else if (orderResponse.getMessage() != null) {
							// As on the query path, any other answer, or no answer at all, leaves
							// the order unmarked and returns false.
							Logs.logMessageWithDetail(
									TAG,
									"Notify CP",
									"gw_oid="
											+ resp.getString("TRADE_ID")
											+ "&rs=Fail&desc=CP Resp Invalid Value "
											+ orderResponse.getMessage());
						} else {
							Logs.logMessageWithDetail(
									TAG,
									"Notify CP",
									"gw_oid="
											+ resp.getString("TRADE_ID")
											+ "&rs=Fail&desc=CP Do No Resp");
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			} else if (STATUS_FAILURE.equalsIgnoreCase(resp
					.getString("ORDER_STATUS"))
					|| STATUS_CLOSED.equalsIgnoreCase(resp
							.getString("ORDER_STATUS"))) {
				// The gating matches the query path: the listener gets the 4104 error only when no
				// SDK activity is on top or running.
				if (!DeviceUtils.isSdkActivityOnTop(context)
						&& !DeviceUtils.isSdkActivityRunning(context)) {
					callbackListener
							.onErrorResponse(new SDKError(
									"Pay Unsuccess",
									4104));
				}
				// No notify status is written on this path, and the order is marked notified directly.
				GoogleOrderDao.markCpNotified(context, resp.getString("TRADE_ID"));

				NotificationHelper
						.showPayNotification(context, 10008,
								resp.getString("PRO_NAME"),
								resp.getString("TRADE_ID"));

				isNotifyOK = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return isNotifyOK;
	}
}
