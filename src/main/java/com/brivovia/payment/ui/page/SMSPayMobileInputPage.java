/*
 * A payment page where the user picks an amount, confirms a prompt and grants the SEND_SMS
 * permission. A worker thread then creates an operator order, and the page sends the order's SMS
 * command to the returned port. The worker thread, the handler and SendResultReceiver share state:
 * the order response, the two PendingIntents and the retry count. The handler does every UI step:
 * it dismisses the progress dialog and moves to the success page, the failure page or an error
 * dialog. onStart registers the result receivers, which must happen before any SMS is sent, and
 * onStop and onDestroy unregister them.
 */
package com.brivovia.payment.ui.page;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivovia.payment.biz.order.OperatorOrderCreator;
import com.brivovia.payment.biz.store.HistoryOrderDao;
import com.brivovia.payment.biz.entity.OperatorOrderResponse;
import com.brivovia.payment.biz.entity.ProductType;
import com.brivovia.payment.core.context.SdkWebViewCtrl;
import com.brivovia.payment.imp.ABSCallBack;
import com.brivovia.payment.lib.dialog.DialogHelper;
import com.brivovia.payment.lib.global.GlobalVars;
import com.brivovia.payment.lib.language.LanguageManager;
import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.util.SmsUtils;
import com.brivovia.payment.lib.util.TaskExecutor;
import com.brivovia.payment.lib.permission.ActivityCompat;
import com.brivovia.payment.sdk.permission.PermissionsManager;
import com.brivovia.payment.sdk.permission.PermissionsResultAction;
import com.brivovia.payment.ui.BasePage;
import com.brivovia.payment.ui.PageController;
import com.brivovia.payment.ui.config.BaseWidgetCtrl;
import com.brivovia.payment.ui.config.PaymentAmtListPageConfig;

import java.security.SecureRandom;
import java.util.Random;

/**
 * SMS 支付输入手机号的页面
 * 
 */
public class SMSPayMobileInputPage extends PaymentAmtListPage {

	private static String Tag = "SMSPayMobileInputPage";
	/**
	 * Reset to 0 in onStart and written into every send-result log line, and compared in
	 * SendResultReceiver to choose between resending and failing.
	 */
	private int SMSRetryTime = 0;
	public static String MobileInputPageSMSSendAction = "MobileInputPageSMSSendAction";
	public static String MobileInputPageSMSDeliverAction = "MobileInputPageSMSDeliverAction";
	/**
	 * Set in onStart and checked by unRegistReceiver, so unregistering is only tried after
	 * registration has happened at least once.
	 */
	private boolean registReceiver = false;
	private Dialog SMSOrderCreateDialog;
	/**
	 * These four codes are the Message.what values that the handler switches on; for
	 * ORDER_CREATE_FAIL, msg.obj carries either a fixed text key or the server error code.
	 */
	private final int ORDER_CREATE_FAIL = 5;
	private final int SMS_DELIVER_SUCCESS = 10;
	private final int SMS_DELIVER_FAIL = 11;
	private final int SMS_ORDER_CREATE_SUCCESS = 14;
	/**
	 * Written by the worker thread in createSmsOrderAndSendSMSHavePermission and later read by the
	 * handler and SendResultReceiver for the trade id, order time, SMS port and SMS command.
	 */
	private OperatorOrderResponse response;
	private String config_file = "SMSPayMobileInputPage.json";
	private static final String EXTRA_SEND_TOKEN = "sendToken";
	/**
	 * A random token made once per page instance and added to the sent intent; SendResultReceiver
	 * ignores any broadcast for the send action that does not carry this same token.
	 */
	private final String sendToken = Long.toHexString(new SecureRandom().nextLong());

	/**
	 * 创建短信发送结果的 PendingIntent
	 */
	private PendingIntent createSentPendingIntent() {
		// setPackage limits the broadcast to receivers in this app's own package.
		sentIntent.setPackage(baseContext.getPackageName());
		sentIntent.putExtra(EXTRA_SEND_TOKEN, sendToken);
		// With request code 0 and FLAG_UPDATE_CURRENT, a matching PendingIntent is reused and its
		// extras are replaced by the current token.
		return PendingIntent.getBroadcast(baseContext, 0, sentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * 请求发送短信权限
	 */
	protected void requestSendSMSPermission() {
		// 申请权限
		PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(SdkWebViewCtrl.getInstance().getActivity(), new String[] { Manifest.permission.SEND_SMS },
				new PermissionsResultAction() {
					// 用户同意了该权限
					public void onGranted(String permission) {
						// The permission is checked again after the grant callback, and the order
						// is created only when the check returns PERMISSION_GRANTED.
						int ret = ActivityCompat.checkSelfPermission(GlobalVars.appContext, Manifest.permission.SEND_SMS);
						if (ret == PackageManager.PERMISSION_GRANTED) {// 判断此权限是否授权
							Logs.logMessage(Tag, "payAllowSendSMS");
							Logs.trace(Tag + ":payAllowSendSMS");
							createSmsOrderAndSendSMSHavePermission();
						}
					}

					// On denial the progress dialog on the current page is dismissed and the user
					// goes back to the main page; if there is no page controller, the denial is
					// only logged.
					public void onDenied(String permission) {
						PageController pc = SdkWebViewCtrl.getInstance().getPageController();
						if (pc != null) {
							BasePage currPage = pc.getCurrentPage();
							currPage.dismissProgressDialogSafety();
							pc.goToPageMain();
						}
						Logs.logMessage(Tag, "payDenySendSMS");
						Logs.trace(Tag + ":payDenySendSMS");
					}

					@Override
					public void onForbidden(String per) {
						// Unlike onDenied, this stays on the page and shows a prompt dialog with
						// the localized permissionSMS text.
						PageController pc = SdkWebViewCtrl.getInstance().getPageController();
						if (pc != null) {
							BasePage currPage = pc.getCurrentPage();
							currPage.dismissProgressDialogSafety();
							String permissionSMS = LanguageManager.getString("permissionSMS");
							pc.showPermissionPromptDialog(permissionSMS, SdkWebViewCtrl.getInstance().getScreenWidth());
						}

						Logs.logMessage(Tag, "payForbiddenSendSMS");
						Logs.trace(Tag + ":payForbiddenSendSMS");
					}

					@Override
					public void checkPermissionOver(Bundle bundle) {

					}

				});
	}

	/**
	 * 创建订单并发送短信已有权限
	 */
	private void createSmsOrderAndSendSMSHavePermission() {
		// Each outcome message in the handler dismisses this dialog, except the path that sends
		// the SMS.
		showProgressDialog();
		// The network call runs off the UI thread, and every result goes back through the handler,
		// so dialogs and page changes happen on the handler's thread.
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				// info's price was set by the buy button before the confirm dialog; the product
				// type is turned into a string by concatenation before it is parsed.
				response = OperatorOrderCreator.createOrder(info.getName(), info.getId(), ProductType.stringToValue(info.getType() + ""), info.getPrice(), info.getRate(), getData().getString("cp_order_id"),
						getData().getString("notify_url"), null, info.getCurrencyId(), getData().getString("attach_info"));
				// A null response means no usable reply, and the fixed key
				// "orderCreatintgFailTips" is passed on as the dialog text.
				if (response == null) {
					Message msg = new Message();
					msg.what = ORDER_CREATE_FAIL;
					msg.obj = "orderCreatintgFailTips";
					handler.sendMessage(msg);
					try {
						Logs.logMessageWithDetail(Tag, "Place Order", "pt=101&rs=Fail&desc=Network Error Or Other Unknow Reason");
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {

					// Any status other than "ok" (the case of the letters does not matter) counts
					// as a failure, and the server's error code is forwarded to the failure
					// dialog.
					if (!response.getStatus().equalsIgnoreCase("ok")) {
						Message msg = new Message();
						msg.what = ORDER_CREATE_FAIL;
						msg.obj = response.getErrorCode();
						handler.sendMessage(msg);
						try {
							String content = "";
							content = UIUtil.getMsgByErrorCode(response.getErrorCode(), mPaymentType, info);
							Logs.logMessageWithDetail(Tag, "Place Order", "pt=101&rs=Fail&desc=" + content);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// The order is stored in the history before any SMS is sent, with a null
						// ext info stored as an empty string.
						HistoryOrderDao.insertHistoryOrder(baseContext, response.getRsp_data().getTrade_id(), response.getRsp_data().getOrder_time(), info.getExtInfo() == null ? "" : info.getExtInfo());
						try {
							Logs.logMessageWithDetail(Tag, "Place Order", "pt=101&rs=Succ&desc=" + response.getRsp_data().getTrade_id());
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Both PendingIntents are built once and then reused for later sends,
						// including delayed resends.
						if (sentPI == null) {
							sentPI = createSentPendingIntent();
						}

						if (deliverPI == null) {
							deliverPI = PendingIntent.getBroadcast(baseContext, 0, deliverIntent, 0);
						}

						// This posts the message whose handler case does the real SMS send.
						Message msg = new Message();
						msg.what = SMS_ORDER_CREATE_SUCCESS;
						handler.sendMessage(msg);
						PageUtil.writeSMSSendingLog(baseContext);
					}
				}
			}
		});
	}

	@Override
	public LinearLayout getBottomPart(Context context) {
		LinearLayout bottomPart = super.getBottomPart(context);
		
		// This replaces whatever click listener the parent page put on the buy button.
		mBuyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Logs.trace("SMSPayMobileInputPage:mBuyBtn click mPrice=" + mPrice);
				if (TextUtils.isEmpty(mPrice)) {
					showSelectPriceDialog();
				} else {
					// 判断输入的金额，在该支付方式限制的区间或有效数字内
					try {
						// The limits come from the type rule keyed by the payment type's name; for
						// example, with min "1", max "100" and mPrice "150", the check compares
						// 150 > 100 and shows the invalid-amount dialog.
						String min = mPaymentType.getType().getType_rule().get(mPaymentType.getName()).getMin_value();
						String max = mPaymentType.getType().getType_rule().get(mPaymentType.getName()).getMax_value();
						if (Double.valueOf(mPrice).compareTo(Double.valueOf(max)) > 0 || Double.valueOf(mPrice).compareTo(Double.valueOf(min)) < 0) {
							showMoneyInvalidDialog();
							return;
						}
					} catch (Exception e) {
						// do nothing
					}

					// This is reached when the amount is in range, and also when the rule lookup
					// or number parsing threw, because that exception is swallowed.
					info.setPrice(mPrice);
					showSMSOrderCreateDialog(baseContext);
				}
			}
		});
		return bottomPart;
	}

	/**
	 * SMS 订单创建提示框
	 */
	@SuppressLint("HandlerLeak")
	private void showSMSOrderCreateDialog(Context context) {
		// The dialog is built once and reused; its confirm callback closes it and then asks for
		// the permission, so the permission is requested only after the user confirms.
		if (SMSOrderCreateDialog == null) {
			SMSOrderCreateDialog = DialogHelper.createOkDialog(context, screenWidth, LanguageManager.getString("smsOrderCreateDialogTitle"), LanguageManager.getString("smsOrderCreateDialogTips"),
					LanguageManager.getString("dialogContinuePayBtnTxt"), false, new ABSCallBack() {

						@Override
						public void call(Object... params) {
							Logs.logMessageWithDetail(Tag, "Confirm", "pt=" + 101);
							if (SMSOrderCreateDialog != null && SMSOrderCreateDialog.isShowing()) {
								SMSOrderCreateDialog.dismiss();
							}
							requestSendSMSPermission();
						}

					});
			SMSOrderCreateDialog.setCancelable(true);
		}
		// This guard keeps a second tap from showing the dialog while it is already open.
		if (!SMSOrderCreateDialog.isShowing()) {
			SMSOrderCreateDialog.show();
		}

	}

	@Override
	protected void setTitleText(TextView titleBarTxt) {
		titleBarTxt.setText(LanguageManager.getString("mobilePaymentPageTitleTxt"));
	}

	/**
	 * The intents are built when the page is constructed; the sent intent gets its package and
	 * token later, in createSentPendingIntent.
	 */
	Intent sentIntent = new Intent(MobileInputPageSMSSendAction);
	PendingIntent sentPI = null;

	Intent deliverIntent = new Intent(MobileInputPageSMSDeliverAction);
	PendingIntent deliverPI = null;

	@Override
	public void onStart() {
		super.onStart();

		// New receivers are made and registered on every start, so the send result broadcast can
		// be received while the page is started.
		send = new SendResultReceiver();
		deliver = new DeliverReceiver();
		baseContext.registerReceiver(send, new IntentFilter(MobileInputPageSMSSendAction));
		baseContext.registerReceiver(deliver, new IntentFilter(MobileInputPageSMSDeliverAction));
		registReceiver = true;
		SMSRetryTime = 0;
	}

	@Override
	public void onStop() {
		super.onStop();
		unRegistReceiver();
	}

	/**
	 * 注销广播接收器
	 */
	private void unRegistReceiver() {
		// The receivers are unregistered as a pair, and any exception thrown by unregisterReceiver
		// is caught and logged.
		if (registReceiver) {
			try {
				if (send != null && deliver != null) {
					baseContext.unregisterReceiver(send);
					baseContext.unregisterReceiver(deliver);
				}
			} catch (Exception e) {
				Logs.d(Tag, "cant no unregister boardcast");
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onDestroy() {
		// This also runs after onStop has already unregistered; the try in unRegistReceiver
		// catches anything thrown on the repeated call.
		unRegistReceiver();
		super.onDestroy();
	}

	SendResultReceiver send;
	DeliverReceiver deliver;

	class SendResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts without this instance's token are dropped before any result handling.
			if (intent == null || !sendToken.equals(intent.getStringExtra(EXTRA_SEND_TOKEN))) {
				return;
			}
			boolean isFail = true;
			// SmsManager sets the result code on the sent PendingIntent; only RESULT_OK counts as
			// success, and every other code leaves isFail true.
			switch (getResultCode()) {
			case Activity.RESULT_OK:
				isFail = false;
				try {
					Logs.logMessageWithDetail(Tag, "Send SMS", "oid=" + response.getRsp_data().getTrade_id() + "&retries=" + SMSRetryTime + "&rs=Succ&desc=" + "start to processPage");
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(SMS_DELIVER_SUCCESS);
				break;
			case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
				String errorCode = "Unknown error. No 'errorCode' field.";
				try {
					// The value -10 marks a missing extra; for example, an errorCode extra of 34
					// gives "34", while a missing extra leaves the default text.
					if (intent.hasExtra("errorCode")) {
				               if (-10 != intent.getIntExtra("errorCode", -10)) {
				            	   errorCode = intent.getIntExtra("errorCode", -10) + "";
				               }
				           }
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					Logs.logMessageWithDetail(Tag, "Send SMS", "oid=" + response.getRsp_data().getTrade_id() + "&retries=" + SMSRetryTime + "&rs=Fail&desc=" + "can not send SMS[Generic failure actions(" + errorCode + ")]");
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case SmsManager.RESULT_ERROR_RADIO_OFF:
				try {
					Logs.logMessageWithDetail(Tag, "Send SMS", "oid=" + response.getRsp_data().getTrade_id() + "&retries=" + SMSRetryTime + "&rs=" + "Fail&desc=" + "can not send SMS[Radio off failure actions]");
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case SmsManager.RESULT_ERROR_NULL_PDU:
				try {
					Logs.logMessageWithDetail(Tag, "Send SMS", "oid=" + response.getRsp_data().getTrade_id() + "&retries=" + SMSRetryTime + "&rs=" + "Fail&desc=" + "can not send SMS[Null PDU failure actions]");
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				try {
					Logs.logMessageWithDetail(Tag, "Send SMS", "oid=" + response.getRsp_data().getTrade_id() + "&retries=" + SMSRetryTime + "&rs=" + "Fail&desc=" + "can not send SMS[Unknow]");
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			if (isFail) {
				// A resend is scheduled only while SMSRetryTime is below 0; otherwise the failure
				// message is posted at once.
				if (SMSRetryTime < 0) {
					SMSRetryTime++;
					if (sentPI == null) {
						sentPI = createSentPendingIntent();
					}

					if (deliverPI == null) {
						deliverPI = PendingIntent.getBroadcast(baseContext, 0, deliverIntent, 0);
					}
					// nextInt(5) gives 0–4, so the resend waits 5 to 9 seconds, that is 5000–9000
					// ms.
					int sleepTime = new Random().nextInt(5) + 5;
					Message msg = new Message();
					msg.what = SMS_ORDER_CREATE_SUCCESS;
					handler.sendMessageDelayed(msg, sleepTime * 1000);

				} else {
					handler.sendEmptyMessage(SMS_DELIVER_FAIL);
				}
			}

		}
	}

	/**
	 * Registered for the deliver action, but delivery reports are not acted on.
	 */
	class DeliverReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
		}

	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case ORDER_CREATE_FAIL:
				dismissProgressDialogSafety();
				showOrderCreateFailDialog(msg.obj.toString());
				break;
			// Copies the trade id, order time and ext info into the page data and opens page
			// 10003, passing this page's id.
			case SMS_DELIVER_SUCCESS:
				dismissProgressDialogSafety();
				Bundle data = getData();
				data.putString("trade_id", response.getRsp_data().getTrade_id());
				data.putString("order_time", response.getRsp_data().getOrder_time());
				data.putString("ext_info", info.getExtInfo() == null ? "" : info.getExtInfo());
				startPage(10003, data, pageId);
				break;
			// Also passes the SMS port and command, so that page 10005 has the text to be sent and
			// the number to send it to.
			case SMS_DELIVER_FAIL:
				dismissProgressDialogSafety();
				Bundle sendingPageData = getData();
				try {
					Logs.logMessageWithDetail(Tag, "Send SMS", "oid=" + response.getRsp_data().getTrade_id() + "&desc=" + "SMS Fail for retry times over limited");
				} catch (Exception e) {
					e.printStackTrace();
				}
				sendingPageData.putString("trade_id", response.getRsp_data().getTrade_id());
				sendingPageData.putString("order_time", response.getRsp_data().getOrder_time());
				sendingPageData.putString("ext_info", info.getExtInfo() == null ? "" : info.getExtInfo());
				sendingPageData.putString("SMS_PORT", response.getRsp_data().getSms_port());
				sendingPageData.putString("SMS_CMD", response.getRsp_data().getSms_cmd());
				startPage(10005, sendingPageData, pageId);
				break;
			// The send passes sentPI, so its result comes back to SendResultReceiver; if the send
			// call throws, the failure path runs at once.
			case SMS_ORDER_CREATE_SUCCESS: // 发送短信

				try {
					SmsUtils.sendSmsMessage(response.getRsp_data().getSms_port(), response.getRsp_data().getSms_cmd(), sentPI, deliverPI);
				} catch (Exception e) {
					Logs.logMessageWithDetail(Tag, "Send SMS", "oid=" + response.getRsp_data().getTrade_id() + "&desc=" + "SMS Fail for API Crash:" + (e.getMessage()==null ? "" : e.getMessage()));
					handler.sendEmptyMessage(SMS_DELIVER_FAIL);
				}

				break;
			default:
				break;
			}

		}
	};

	/**
	 * 加载页面配置并初始化布局
	 * @param context
	 * @return
	 */
	@Override
	protected View initLayout(Context context) {
		// The layout config is read and parsed from the JSON file only once, then cached in
		// _config for later layouts.
		if (_config == null) {
			_config = PaymentAmtListPageConfig.prase(BaseWidgetCtrl.readConfigJson(config_file));
		}
		return super.initLayout(context);
	}

	/**
	 * 构造
	 */
	public SMSPayMobileInputPage() {
		// pageId 10004 is the source id that the handler passes to startPage.
		BASE_TAG = Tag;
		pageId = 10004;
	}

}
