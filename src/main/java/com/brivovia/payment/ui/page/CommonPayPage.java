/*
 * Drives a checkout page that creates a payment order through TaskExecutor and then continues in
 * one of three ways: a payment-wall page, an SMS sent to an operator port, or an in-app billing
 * purchase. Each order creator reports back by posting a message to orderCreateHandler. Its cases
 * dismiss the progress dialog and open the next page by id, with a Bundle built from getData().
 * The static selectedType picks the path inside mABSCallBack, and the static startPay flag,
 * guarded by _lock, stops a repeated call from starting a second payment-wall or billing order.
 * SMS send results come back as broadcasts to SendReceiver, which onStart registers and onStop or
 * onDestroy unregisters.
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

import com.brivovia.apmsdk.log.Logger;
import com.brivovia.payment.biz.purchase.GoogleSyncOperator;
import com.brivovia.payment.biz.store.GoogleOrderDao;
import com.brivovia.payment.biz.store.HistoryOrderDao;
import com.brivovia.payment.biz.entity.GoogleWalletOrderResponse;
import com.brivovia.payment.biz.entity.OperatorOrderResponse;
import com.brivovia.payment.biz.entity.PaymentType;
import com.brivovia.payment.biz.entity.ProductType;
import com.brivovia.payment.biz.entity.WapOrderResponse;
import com.brivovia.payment.biz.order.GoogleWalletOrderCreator;
import com.brivovia.payment.biz.order.GoogleWalletOrderSync;
import com.brivovia.payment.biz.order.OperatorOrderCreator;
import com.brivovia.payment.biz.order.WapOrderCreator;
import com.brivovia.payment.core.context.SdkWebViewCtrl;
import com.brivovia.payment.imp.ABSCallBack;
import com.brivovia.payment.lib.billing.GoogleBillingManager;
import com.brivovia.payment.lib.billing2.BillingClient;
import com.brivovia.payment.lib.billing2.BillingPurchase;
import com.brivovia.payment.lib.billing2.BillingResult;
import com.brivovia.payment.lib.dialog.DialogHelper;
import com.brivovia.payment.lib.global.GlobalVars;
import com.brivovia.payment.lib.language.LanguageManager;
import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.permission.ActivityCompat;
import com.brivovia.payment.lib.util.SmsUtils;
import com.brivovia.payment.lib.util.TaskExecutor;
import com.brivovia.payment.sdk.Product;
import com.brivovia.payment.sdk.permission.PermissionsManager;
import com.brivovia.payment.sdk.permission.PermissionsResultAction;
import com.brivovia.payment.ui.BasePage;
import com.brivovia.payment.ui.PageController;

import java.util.Random;

public abstract class CommonPayPage extends BasePage {
    /**
     * Value of info.getType() that makes mABSCallBack create an order at once; any other product
     * type opens an amount list page instead.
     */
    protected static final int TYPE_ITEM = 1;
    public static final String Tag = "CommonPayPage";
    /**
     * Static, so one selection is shared by every page instance. mABSCallBack, startPaymentWall
     * and the error-message lookups all read it, and it starts as SMS.
     */
    protected static PaymentType selectedType = PaymentType.SMS;
    /**
     * These action names are used both by sentIntent and deliverIntent and by the IntentFilters
     * registered in onStart. A broadcast reaches SendReceiver only while both sides use the same
     * string.
     */
    protected static String SMSSendAction = "SMSSendAction";
    protected static String SMSDeliverAction = "SMSDeliverAction";
    /**
     * 0 means no payment start is pending and 1 means one has begun. It is read and set under
     * _lock in mABSCallBack and reset to 0 in onStart, onStop and onDestroy.
     */
    protected static int startPay = 0;
    protected static final Object _lock = new Object();
    protected DeliverReceiver deliver;
    protected Dialog SMSOrderCreateDialog;
    /**
     * Filled by createGoogleWalletOrder. startPayInAppBilling and the retry dialog read its trade
     * id, so a retry reuses the same order.
     */
    protected GoogleWalletOrderResponse googleOrderResp;
    protected Dialog retryDialog;
    protected SendReceiver send;
    /**
     * Filled by createPaymentWallOrder and read by startPaymentWall for the order time, pay URL
     * and trade id.
     */
    protected WapOrderResponse wapOrderResponse;
    /**
     * Operator order filled by createSmsOrderAndSendSMSHavePermission; the handler and
     * SendReceiver read its port, command and trade id.
     */
    protected OperatorOrderResponse response;
    /**
     * Message codes for orderCreateHandler. As final ints with constant initializers they are
     * compile-time constants, which lets them serve as switch case labels.
     */
    protected final int ORDER_CREATE_FAIL = 5;
    protected final int SMS_DELIVER_SUCCESS = 10;
    protected final int SMS_DELIVER_FAIL = 11;
    protected final int PAYMENT_WALL_ORDER_CREATE_SUCCESS = 12;
    protected final int APP_BILLING_ORDER_CREATE_SUCCESS = 13;
    protected final int SMS_ORDER_CREATE_SUCCESS = 14;
    /**
     * Counts resend attempts after a failed send. onStart sets it to 0, and SendReceiver schedules
     * a resend only while it is below zero, incrementing it each time.
     */
    protected int SMSRetryTime = 0;
    /**
     * Product being paid for. The callbacks and order creators dereference it, so it has to be set
     * before mABSCallBack runs.
     */
    protected Product info = null;
    /**
     * True between registering the receivers in onStart and unRegistReceiver, so a second
     * unregister call is skipped.
     */
    protected boolean registReceiver = false;
    Intent sentIntent = new Intent(SMSSendAction);
    /**
     * Built lazily from sentIntent with request code 0 and no flags, then cached. Both the first
     * send and every resend pass it, so the send result comes back to SendReceiver.
     */
    PendingIntent sentPI = null;
    Intent deliverIntent = new Intent(SMSDeliverAction);
    PendingIntent deliverPI = null;

    @SuppressLint({ "HandlerLeak" })
	Handler orderCreateHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ORDER_CREATE_FAIL:

                    Logs.d(Tag, "create order fail");

                    // msg.obj is either the key "orderCreatintgFailTips" or the server error code;
                    // showOrderCreateFailDialog turns it into text.
                    dismissProgressDialogSafety();
                    showOrderCreateFailDialog(msg.obj.toString());
                    break;
                case SMS_DELIVER_SUCCESS:
                    Logs.d(Tag, "send SMS successful");
                    dismissProgressDialogSafety();

                    // The Bundle from getData() is extended with order fields. If response or its
                    // body is null, the page opens with only the base data.
                    Bundle dataProgress = getData();

                    if (response != null) {
                        OperatorOrderResponse.ResponseBody repData = response.getRsp_data();
                        if (repData != null) {
                            dataProgress.putString("order_time", repData.getOrder_time());
                            dataProgress.putString("ext_info",
                                    info.getExtInfo() == null ? "" : info.getExtInfo());
                            dataProgress.putString("trade_id", repData.getTrade_id());
                        }
                    }

                    // Opens page 10003 with pageId as the source page. The progress dialog, left
                    // up since order creation, is dismissed just before.
                    startPage(10003, dataProgress, pageId);


                    break;
                case SMS_DELIVER_FAIL:
                    dismissProgressDialogSafety();

                    // Besides the order fields, the SMS port and command are added, so page 10005
                    // receives what the failed send carried.
                    Bundle dataSendSMSPage = getData();
                    if (response != null) {
                        OperatorOrderResponse.ResponseBody repData = response.getRsp_data();
                        if (repData != null) {
                            Logs.logMessageWithDetail(Tag, "Send SMS", "oid=" + repData.getTrade_id()
                                    + "&desc=SMS Fail for retry times over limited");
                            dataSendSMSPage.putString("trade_id", repData.getTrade_id());
                            dataSendSMSPage.putString("order_time", repData.getOrder_time());
                            dataSendSMSPage.putString("ext_info", info.getExtInfo() == null ? ""
                                    : info.getExtInfo());
                            dataSendSMSPage.putString("SMS_PORT", repData.getSms_port());
                            dataSendSMSPage.putString("SMS_CMD", repData.getSms_cmd());
                        }
                    }
                    startPage(10005, dataSendSMSPage, pageId);
                    
                    break;
                case PAYMENT_WALL_ORDER_CREATE_SUCCESS:
                    Logs.d(Tag, "payment wall order create success");
                    dismissProgressDialogSafety();
                    // In this class this message is posted only after createPaymentWallOrder
                    // stored a response with status "ok", so wapOrderResponse is set.
                    startPaymentWall();
                    break;
                case APP_BILLING_ORDER_CREATE_SUCCESS:
                    Logs.d(Tag, "Appbilling order create success");
                    
                    dismissProgressDialogSafety();
                    // Posted only after createGoogleWalletOrder stored an "ok" googleOrderResp,
                    // which startPayInAppBilling then reads.
                    startPayInAppBilling();
                    break;
                case SMS_ORDER_CREATE_SUCCESS:                    
                    // This case leaves the progress dialog up. SendReceiver later posts
                    // SMS_DELIVER_SUCCESS or SMS_DELIVER_FAIL, and those cases dismiss it. A null
                    // response or body ends the case with no further message.
                    if (response == null) {
                        return;
                    }
                    OperatorOrderResponse.ResponseBody repData = response.getRsp_data();
                    if (repData == null) {
                        return;
                    }
                    try {
                        // sentPI and deliverPI are created before this message is posted, so the
                        // send outcome is broadcast with SMSSendAction to SendReceiver.
                        SmsUtils
                                .sendSmsMessage(repData.getSms_port(), repData.getSms_cmd(), sentPI, deliverPI);
                    } catch (Exception e) {
                        Logs.logMessageWithDetail(Tag, "Send SMS",
                                "oid=" + repData.getTrade_id() + "&desc=SMS Fail for API Crash:" + (e.getMessage() == null ? "" : e.getMessage()));
                        // A send call that throws goes straight to the failure case, with no
                        // delayed resend.
                        sendEmptyMessage(SMS_DELIVER_FAIL);                        
                    }
                    break;
            }
        }
    };

    /**
     * Looks up text for the error code, using the selected type and product. It then posts that
     * text to the inherited mHandler as message 1001, with arg1 1000 and the text as obj.
     */
    protected void showOrderCreateFailDialog(String errorCode) {
        String content = UIUtil.getMsgByErrorCode(errorCode, selectedType, info);
        Message msg = new Message();
        msg.what = 1001;
        msg.obj = content;
        msg.arg1 = 1000;
        mHandler.sendMessage(msg);
    }

    /**
     * Entry for a chosen payment type; the params are ignored. For item products it starts order
     * creation for selectedType. Otherwise it opens the amount list page: 10006 for payment-wall
     * types and 10004 for SMS.
     */
    protected ABSCallBack mABSCallBack = new ABSCallBack() {
        @Override
        public void call(Object... params) {
            switch (CommonPayPage.selectedType) {
                case PAYTM_WALLET:
                case CREDIT_CARD:
                case NINEGAMETEST:
                case DEBIT_CARD:
                case NET_BANK:
                case ONE_CARD:
                case CASH_U:
                case UNIPIN_EXPRESS:
                case CARRIER_BILLING:
                case TELKOMSEL_VOUCHER:
                case XL_VOUCHER:
                case MOL:
                case CODA_SEVEN:
                case ATM:
                case UPI:
                    if (info.getType() == TYPE_ITEM) {
                        synchronized (_lock) {
                            // A break inside the synchronized block leaves the whole switch, so a
                            // call made while startPay is 1 does nothing. For example, two quick
                            // calls produce only one createPaymentWallOrder.
                            if (startPay == 1)
                                break;
                            startPay = 1;
                        }

                        Logs.logMessageWithDetail(Tag, "Select Type", "pt=" + selectedType.getName());

                        createPaymentWallOrder(selectedType);

                    } else {
                        // Non-item products skip the startPay guard and open the amount list page
                        // directly.
                        startPaymentAmtListPage(CommonPayPage.selectedType, 10006);
                    }
                    break;
                case SMS:
                    Logs.logMessageWithDetail(Tag, "Select Type", "pt=" + selectedType.getName());
                    if (info.getType() == TYPE_ITEM) {
                    	// SMSOrderCreate is supplied by the subclass; the SMS path takes no
                    	// startPay guard here.
                    	SMSOrderCreate(baseContext);
                    } else {
                        startPaymentAmtListPage(CommonPayPage.selectedType, 10004);
                    }
                    break;
                case GOOGLEWALLET:
                    // The flag is set before the item type and billing state are checked. A
                    // non-item product or an unusable billing API therefore also leaves startPay
                    // at 1 until onStart, onStop or onDestroy resets it.
                    synchronized (_lock) {
                        if (startPay == 1)
                            break;
                        startPay = 1;
                    }

                    Logs.logMessageWithDetail(Tag, "Select Type", "pt=" + selectedType.getName());
                    if (info.getType() == TYPE_ITEM) {
                        // The order is created only when the billing API exists and no purchase is
                        // in progress; otherwise error 6000 is logged and nothing else happens.
                        if (getGooglePlayAPI() != null && !getGooglePlayAPI().isPurchaseInProgress()) {
                            createGoogleWalletOrder();
                            break;
                        }
                        Logs.e(Tag, "GooglePlayAPI is null or "
                                + "billing service already started called duplicate", 6000);
                    }
                    break;
            }
        }
        
    };

    /**
     * Launches the purchase for info's product id, tagged with the created trade id. The callback
     * maps the outcome to the sync flow on success, the retry dialog on cancel, or failure page
     * 10008. googleOrderResp must already hold a response body, as it does after
     * APP_BILLING_ORDER_CREATE_SUCCESS.
     */
    protected void startPayInAppBilling() {
        Logger.d("googlePay", "startPayInAppBilling", "启动google服务");
        if (getGooglePlayAPI() != null && getGooglePlayAPI().isBillingReady()) {
            getGooglePlayAPI().purchase(
            		info.getId(),
            		googleOrderResp.getRsp_data().getTrade_id(),
            		GoogleBillingManager.PURCHASE_REQUEST_CODE, new ABSCallBack() {
                        @Override
                        public void call(Object... params) {
                            // params[0] is always read as the BillingResult. A failed cast while
                            // reading params[1] is caught and leaves purchase null, so the result
                            // then falls to the cancel or failure branch.
                            BillingResult result = (BillingResult) params[0];	
                            BillingPurchase purchase = null;
                            Logger.d("googlePay", "startPayInAppBilling", "google服务回调结果"+result.getMessage());
                            try {
                                // A purchase is read only when at least three params arrive,
                                // because addToGoogleSyncStore below also casts params[2] to Integer.
                                if (params.length > 2 && params[1] != null) {
                                    purchase = (BillingPurchase) params[1];
                                }
                            } catch (Exception e1) {
                                Logs.e(BASE_TAG,
                                        "Cast Google Purchase Data Fail:"
                                                + e1.getMessage(),
                                        6009);
                            }
                            // Success needs an OK response code, a non-null purchase and purchase
                            // state 0. All three must hold before the purchase is stored for
                            // syncing.
                            if (result.getResponse() == BillingClient.BILLING_RESPONSE_RESULT_OK
                                    && purchase != null
                                    && purchase.getPurchaseState()==0) {

                                try {
                                    Logs.logMessageWithDetail(Tag, "GW Pay", "oid="
                                            + googleOrderResp.getRsp_data().getTrade_id()
                                            + "&rs=" + "Succ" + "&desc="
                                            + ((BillingPurchase) params[1]).getOrderId());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Hands the result, the purchase and params[2] to
                                // GoogleSyncOperator, together with the trade id and page data.
                                // The page opened next comes from the sync listener, not from this
                                // callback.
                                GoogleSyncOperator.addToGoogleSyncStore(baseContext,
                                        info, googleOrderResp.getRsp_data()
                                                .getTrade_id(),
                                        (BillingResult) params[0],
                                        (BillingPurchase) params[1],
                                        (Integer) params[2], getData());

                                
                                // The listener is set through a static call on
                                // GoogleWalletOrderSync, so one listener serves all pages. Each
                                // callback clears it after opening a page, so a later sync event
                                // does not open another one.
                                GoogleWalletOrderSync.setListener(new GoogleWalletOrderSync.SyncListener() {

                                    @Override
                                    public void onSuccess(String tradeId, String googleOrderId) {



                                        Bundle data = getData();
                                        data.putString("fromGP", "GP");
                                        startPage(10007, data,
                                                pageId);
                                        GoogleWalletOrderSync.setListener(null);

                                        Logger.d("googlePay", "getGooglePlayAPI", "打开成功页面");

                                    }

                                    @Override
                                    public void onFailure(String tradeId, String googleOrderId) {

                                        // The failure page receives the page data marked with
                                        // ErrFrom "Google", the same as a failed purchase.
                                        Bundle data = getData();

                                        data.putString("ErrFrom", "Google");
                                        startPage(10008, data, pageId);
                                        GoogleWalletOrderSync.setListener(null);

                                    }
                                });
                            } else if (result.getResponse() == BillingClient.BILLING_RESPONSE_RESULT_USER_CANCELED || result.getResponse() == BillingClient.BILLINGHELPER_USER_CANCELLED) {
                                // Either of the two cancel codes leads to the retry dialog rather
                                // than a failure page, so buying can resume on the same trade id.
                                try {
                                    Logs.logMessageWithDetail(Tag, "GW Pay", "oid="
                                            + googleOrderResp.getRsp_data().getTrade_id()

                                            + "&rs=" + "Fail" + "&desc="
                                            + "User Cancel" + "[code:"
                                            + result.getResponse() + ",msg:" + result.getMessage() + "]");

                                } catch (Exception e) {
                                   e.printStackTrace();
                                }
                                showRetryDialog();
                            } else {

                                try {
                                    Logs.logMessageWithDetail(Tag, "GW Pay", "oid="
                                            + googleOrderResp.getRsp_data().getTrade_id()

                                            + "&rs=" + "Fail" + "&desc="
                                            + "Pay Fail" + "[code:"
                                            + result.getResponse() + ",msg:" + result.getMessage() + "]");

                                } catch (Exception e) {
                                   e.printStackTrace();
                                }
                                
                                Bundle data = getData();

                                data.putString("ErrFrom", "Google");
                                // Any other response code, or an OK result without a usable
                                // purchase, opens failure page 10008 marked with ErrFrom "Google".
                                startPage(10008, data, pageId);

                            }
                        }
                    });

        } else {
            // Runs when the billing API is missing or not ready: the failure is logged and a
            // dialog is shown. baseContext is cast to Activity, so this path needs the page's
            // context to be an Activity.
            Logs.logMessageWithDetail(Tag, "GW Pay", "oid="
                    + googleOrderResp.getRsp_data().getTrade_id()
                    + "&rs=" + "Fail" + "&desc="
                    + "AppBilling Is Unavailable");
            PaymentFailDialog.getInstance().showGoogleUnavailableDialog((Activity)baseContext, BASE_TAG, screenWidth);
            Logger.d("googlePay", "startPayInAppBilling", "启动google服务失败， 设备不支持");

        }
    }

    /**
     * Adds the payment type name under "pay_type" to the page data and opens the amount list page
     * with the given id.
     */
    protected void startPaymentAmtListPage(PaymentType payType, int id) {
        Bundle data = getData();
        data.putString("pay_type", payType.getName());
        startPage(id, data, pageId);
    }

    /**
     * Builds the payment-wall page data from wapOrderResponse and the localized title for
     * selectedType, then opens page 10009 with the pay URL and trade id.
     */
    private void startPaymentWall() {
        Bundle paymentWallData = getData();
        paymentWallData.putString("order_time", wapOrderResponse.getRsp_data().getOrder_time());
        // A type with no case below keeps this empty key and is logged with code 6065; the page
        // still opens afterwards.
        String title = "";
        switch (selectedType) {
            case PAYTM_WALLET:
                title = "menuPayTMTxt";
                break;
            case CREDIT_CARD:
                title = "menuCreditCardPayTxt";
                break;
            case NINEGAMETEST:
                title = "menuBrivoViaTestPayTxt";
                break;
            case DEBIT_CARD:
                title = "menuDebitCardTxt";
                break;
            case NET_BANK:
                title = "menuNetBankTxt";
                break;
            case ONE_CARD:
                title = "menuOneCardTxt";
                break;
            case CASH_U:
                title = "menuCashUTxt";
                break;
            case UNIPIN_EXPRESS:
                title = "menuUnipinExpress";
                break;
            case CARRIER_BILLING:
            	title = "menuCarrierBilling";
				break;
            case TELKOMSEL_VOUCHER:
            	title = "menuTelkomselVoucher";
				break;
            case XL_VOUCHER:
            	title = "menuXLVoucher";
				break;
            case MOL:
            	title = "menuMOL";
				break;
            case CODA_SEVEN:
            	title = "menuCodaSeven";
				break;
            default:
                Logs.e(Tag, "Invalid payment type : " + selectedType.toString(), 6065);
                break;
        }
        paymentWallData.putString("ext_info", info.getExtInfo() == null ? "" : info.getExtInfo());
        paymentWallData.putString("pay_title", LanguageManager.getString(title));
        paymentWallData.putString("pay_url", wapOrderResponse.getRsp_data().getPay_url());
        paymentWallData.putString("trade_id", wapOrderResponse.getRsp_data().getTrade_id());
        startPage(10009, paymentWallData, pageId);

    }

    /**
     * Shows the progress dialog, then creates the order through TaskExecutor and reports each
     * result to orderCreateHandler. A null page Bundle or product ends the task without posting
     * any message.
     */
    protected void createPaymentWallOrder(final PaymentType type) {
        showProgressDialog();
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = getData();
                if (bundle == null || info == null) {
                    return;
                }
                // The page data supplies the notify URL, back URL and caller order id. The
                // "attach_info" value is sent with the order, while info.getExtInfo() is what
                // later pages receive as ext_info.
                String notifyUrl = bundle.getString("notify_url");
                String backUrl = bundle.getString("back_url");
                String extInfo = bundle.getString("attach_info");

                // The product type goes through its decimal string; for example, type 1 becomes
                // "1" before ProductType.stringToValue.
                wapOrderResponse = WapOrderCreator.createWapOrder(type, info.getName(),
                        info.getId(), ProductType.stringToValue(Integer.toString(info.getType())),
                        info.getPrice(), info.getRate(),
                        bundle.getString("cp_order_id"), notifyUrl, backUrl, info.getCurrencyId(),
                        extInfo);

                // null means no response at all, and msg.obj then carries a tips key; a non-"ok"
                // status instead carries the server error code.
                if (wapOrderResponse == null) {
                    Message msg = new Message();
                    msg.what = ORDER_CREATE_FAIL;
                    msg.obj = "orderCreatintgFailTips";
                    orderCreateHandler.sendMessage(msg);

                    // Logging is wrapped in try so that a failure while building the log line
                    // cannot stop the task after the handler message is already posted.
                    try {
                        Logs.logMessageWithDetail(Tag, "Place Order", "pt=" + type.getName() + "&rs="
                                + "Fail" + "&desc="
                                + "Network Error Or Other Unknow Reason");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else { 
                    // Status is compared ignoring case, so "OK" and "ok" both count as success.
                    if (!wapOrderResponse.getStatus().equalsIgnoreCase("ok")) {
                        Message msg = new Message();
                        msg.what = ORDER_CREATE_FAIL;
                        msg.obj = wapOrderResponse.getErrorCode();
                        orderCreateHandler.sendMessage(msg);
                        try {
                            String content = UIUtil.getMsgByErrorCode(
                                    wapOrderResponse.getErrorCode(), selectedType, info);
                            Logs.logMessageWithDetail(Tag, "Place Order", "pt=" + type.getName() + "&rs="
                                    + "Fail" + "&desc="
                                    + content);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            Logs.logMessageWithDetail(Tag, "Place Order", "pt=" + type.getName() + "&rs="
                                    + "Succ" + "&desc="
                                    + wapOrderResponse.getRsp_data().getTrade_id());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // These are the same fifteen types as the payment-wall group in
                        // mABSCallBack, and only they post the success message.
                        if (type == PaymentType.CREDIT_CARD || type == PaymentType.NINEGAMETEST
                                || type == PaymentType.PAYTM_WALLET
                                || type == PaymentType.ONE_CARD || type == PaymentType.CASH_U
                                || type == PaymentType.DEBIT_CARD || type == PaymentType.NET_BANK
                                || type == PaymentType.UNIPIN_EXPRESS || type == PaymentType.TELKOMSEL_VOUCHER
                                || type == PaymentType.XL_VOUCHER || type == PaymentType.ATM 
                                || type == PaymentType.CODA_SEVEN || type == PaymentType.MOL
                                || type == PaymentType.CARRIER_BILLING || type == PaymentType.UPI) {
                            orderCreateHandler.sendEmptyMessage(PAYMENT_WALL_ORDER_CREATE_SUCCESS);
                        }
                    }
                }
            }

        });
    }

    /**
     * Subclasses create the SMS order here. Within this class it is called only from the SMS
     * branch of mABSCallBack, for item products.
     */
    protected abstract void SMSOrderCreate(Context context);

    /**
     * Receives the sent-status broadcast fired through sentPI. Its result code decides between the
     * success page, a delayed resend or the failure page.
     */
    class SendReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean successful = true;
            // getResultCode() holds the status supplied when sentPI fires. RESULT_OK is the only
            // success; every other code is handled as a failure.
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    try {
                        // Each log call is wrapped in try, because response or its body can be
                        // null when a broadcast arrives.
                        Logs.logMessageWithDetail(Tag, "Send SMS", "oid=" + response.getRsp_data().getTrade_id() + "&retries="
                                + SMSRetryTime + "&rs=Succ&desc=start to processPage");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                    String errCode = "Unknown error. No 'errorCode' field.";
                    try {
                        // -10 serves as the default when the extra is absent. An extra equal to
                        // -10 is treated like a missing one and keeps the default text.
                        if (intent.hasExtra("errorCode")) {
                            if(-10 != intent.getIntExtra("errorCode", -10)) {
                                errCode = ""+intent.getIntExtra("errorCode", -10);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Logs.logMessageWithDetail(Tag, "Send SMS", "oid=" + response.getRsp_data().getTrade_id() + "&retries="
                                + SMSRetryTime + "&rs=Fail&desc=can not send SMS[Generic failure actions("+errCode+")]");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    successful =  false;
                    break;
                case SmsManager.RESULT_ERROR_RADIO_OFF:
                    try {
                        Logs.logMessageWithDetail(Tag, "Send SMS", "oid=" + response.getRsp_data().getTrade_id() + "&retries="
                                + SMSRetryTime + "&rs=Fail&desc=can not send SMS[Radio off failure actions]");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    successful =  false;
                    break;
                case SmsManager.RESULT_ERROR_NULL_PDU:
                    try {
                        Logs.logMessageWithDetail(Tag, "Send SMS", "oid=" + response.getRsp_data().getTrade_id() + "&retries="
                                + SMSRetryTime + "&rs=Fail&desc=can not send SMS[Null PDU failure actions]");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    successful =  false;
                    break;
                default:
                    try {
                        Logs.logMessageWithDetail(Tag, "Send SMS", "oid=" + response.getRsp_data().getTrade_id() 
                                + "&retries="+SMSRetryTime+"&rs=Fail&desc=can not send SMS[resultCode="+getResultCode()+"]");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    successful =  false;
                    break;
            }
            
            if (successful) {
                orderCreateHandler.sendEmptyMessage(SMS_DELIVER_SUCCESS);
            } else {
                // Resend path: it counts the attempt, makes sure both PendingIntents exist, and
                // reposts SMS_ORDER_CREATE_SUCCESS after a random delay instead of failing.
                if (SMSRetryTime < 0) {
                    SMSRetryTime++;
                    if (sentPI == null) {
                        sentPI = PendingIntent.getBroadcast(baseContext, 0, sentIntent, 0);
                    }
                    if (deliverPI == null) {
                        deliverPI = PendingIntent.getBroadcast(baseContext, 0, deliverIntent, 0);
                    }
                    
                    int sleepTime = new Random().nextInt(5) + 5; //休眠时间，单位为秒：5秒～9秒
                    Message msg = new Message();
                    msg.what = SMS_ORDER_CREATE_SUCCESS;
                    // For example, if nextInt returns 3, sleepTime is 8 and the resend message
                    // fires after 8000 ms.
                    orderCreateHandler.sendMessageDelayed(msg, sleepTime * 1000);
                    return;
                }

                // With no resend left, the handler opens failure page 10005 with the port and
                // command.
                orderCreateHandler.sendEmptyMessage(SMS_DELIVER_FAIL);
            }
        }
    }

    /**
     * Registered for the delivery action so that deliverPI has a receiver. onReceive ignores the
     * delivery report, so the flow is driven by the sent status alone.
     */
    class DeliverReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }

    /**
     * Creates the operator order through TaskExecutor. On an "ok" status it records the order,
     * prepares the PendingIntents and posts SMS_ORDER_CREATE_SUCCESS so the handler sends the SMS.
     * SEND_SMS is expected to be granted already.
     */
    protected void createSmsOrderAndSendSMSHavePermission() {
        showProgressDialog();
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {

            	// No back URL is passed; the caller order id, notify URL and attach info come from
            	// the page data.
            	response = OperatorOrderCreator.createOrder(
                        info.getName(), info.getId(),
                        ProductType
                                .stringToValue(info.getType() + ""),
                        info.getPrice(), info.getRate(), getData()
                                .getString("cp_order_id"),
                        getData().getString("notify_url"),
                        null, info.getCurrencyId(), getData()
                                .getString("attach_info"));
                if (response == null) {
                    Message msg = new Message();
                    msg.what = ORDER_CREATE_FAIL;
                    msg.obj = "orderCreatintgFailTips";
                    orderCreateHandler.sendMessage(msg);

                    try {
                        Logs.logMessageWithDetail(Tag, "Place Order", "pt=101"
                                + "&rs=" + "Fail"
                                + "&desc=" + "Network Error Or Other Unknow Reason");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // A non-"ok" status posts the server error code, which
                    // showOrderCreateFailDialog maps to text.
                    if (!response.getStatus().equalsIgnoreCase("ok")) {
                        Message msg = new Message();
                        msg.what = ORDER_CREATE_FAIL;
                        msg.obj = response.getErrorCode();
                        orderCreateHandler.sendMessage(msg);

                        try {
                            String content = UIUtil.getMsgByErrorCode(
                                    response.getErrorCode(), selectedType, info);
                            Logs.logMessageWithDetail(Tag, "Place Order",
                                    "pt=101" + "&rs="
                                            + "Fail" + "&desc="
                                            + content);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        
                        // The order is stored in history before the SMS goes out, so it is
                        // recorded even if sending fails later.
                        HistoryOrderDao.insertHistoryOrder(baseContext,
                                response.getRsp_data().getTrade_id(),
                                response.getRsp_data().getOrder_time(),
                                info.getExtInfo() == null ? "" : info.getExtInfo());

                        try {
                            Logs.logMessageWithDetail(Tag, "Place Order",
                                    "pt=101" + "&rs="
                                            + "Succ" + "&desc="
                                            + response.getRsp_data().getTrade_id());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Both PendingIntents are created before the message is posted, because
                        // the handler passes them to the send call.
                        if (sentPI == null) {
                            sentPI = PendingIntent.getBroadcast(baseContext, 0, sentIntent, 0);
                        }
                        if (deliverPI == null) {
                            deliverPI = PendingIntent.getBroadcast(baseContext, 0, deliverIntent, 0);
                        }
                        Message msg = new Message();
                        msg.what = SMS_ORDER_CREATE_SUCCESS;
                        orderCreateHandler.sendMessage(msg);

                        // The sending log is written right after posting, without waiting for the
                        // send outcome.
                        PageUtil
                                .writeSMSSendingLog(baseContext);
                    }
                }
            }
        });
    }

    /**
     * Requests SEND_SMS through PermissionsManager on the web view controller's activity. Only a
     * grant that the recheck confirms leads to order creation and sending.
     */
    protected void requestSendSMSPermission() {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(SdkWebViewCtrl.getInstance().getActivity(),
                new String[] {Manifest.permission.SEND_SMS}, new PermissionsResultAction() {
                    public void checkPermissionOver(Bundle bundle) {

                    }

                    public void onGranted(String permission) {
                        // The grant is rechecked against the app context; if the check does not
                        // return PERMISSION_GRANTED, nothing happens.
                        int ret = ActivityCompat.checkSelfPermission(GlobalVars.appContext,
                                Manifest.permission.SEND_SMS);
                        if (ret == PackageManager.PERMISSION_GRANTED) {
                            Logs.logMessage(Tag, "payAllowSendSMS");
                            createSmsOrderAndSendSMSHavePermission();
                        }

                    }

                    // On denial, the current page's progress dialog is dismissed and the
                    // controller returns to the main page. With no controller, only the log line
                    // is written.
                    public void onDenied(String permission) {
                        PageController controller = SdkWebViewCtrl.getInstance().getPageController();
                        if (controller != null) {
                            BasePage base = controller.getCurrentPage();
                            base.dismissProgressDialogSafety();
                            controller.goToPageMain();
                        }
                        Logs.logMessage(Tag, "payDenySendSMS");
                    }

                    public void onForbidden(String permission) {

                        PageController controller = SdkWebViewCtrl.getInstance().getPageController();
                        if (controller != null) {
                            BasePage base = controller.getCurrentPage();
                            base.dismissProgressDialogSafety();
                           // A forbidden result shows the localized permissionSMS prompt, sized to
                           // the screen width, instead of returning to the main page.
                           String permissionSMS =  LanguageManager.getString("permissionSMS");
                            controller.showPermissionPromptDialog(permissionSMS,
                                    SdkWebViewCtrl.getInstance().getScreenWidth());
                        }
                        Logs.logMessage(Tag, "payForbiddenSendSMS");
                    }
                });
    }

	/**
	 * Creates the in-app billing order through TaskExecutor. An "ok" status stores the trade id
	 * and ext info, then posts APP_BILLING_ORDER_CREATE_SUCCESS, which starts the purchase.
	 */
	protected void createGoogleWalletOrder() {
		Logger.d("googlePay", "createGoogleWalletOrder", "创建订单");
		showProgressDialog();
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				// A null page Bundle or product ends the task with no message, which leaves the
				// progress dialog shown.
				Bundle bundle = getData();
				if (bundle == null || info == null) {
					return;
				}
				// Missing keys default to empty strings, whereas createPaymentWallOrder passes
				// whatever getString returns.
				String notify_url = "";
				String cp_order_id = "";
				String attach_info = "";
				try {
					if (bundle.containsKey("notify_url")) {
						notify_url = bundle.getString("notify_url");
					}

					if (bundle.containsKey("cp_order_id")) {
						cp_order_id = bundle.getString("cp_order_id");
					}

					if (bundle.containsKey("attach_info")) {
						attach_info = bundle.getString("attach_info");
					}

					googleOrderResp = GoogleWalletOrderCreator.createOrder(
							info.getName(),
							info.getId(),
							ProductType.stringToValue(info.getType() + ""),
							info.getPrice(), info.getRate(), cp_order_id,
							notify_url, null, info.getCurrencyId(),
							attach_info);

				} catch (Exception ex) {
					// An exception while creating the order is logged here. The null check below
					// then reports it the same way as a network failure whenever googleOrderResp
					// is null.
					ex.printStackTrace();
					Logs.logMessageWithDetail(Tag, "Place Order", "pt=201"
							+ "&rs=" + "Fail" + "&desc=" + "Order occur exception.");
				}
				if (googleOrderResp == null) {
					Message msg = new Message();
					msg.what = ORDER_CREATE_FAIL;
					msg.obj = "orderCreatintgFailTips";
					orderCreateHandler.sendMessage(msg);

					// 网络错误和其他未知原因
					try {
						Logs.logMessageWithDetail(Tag, "Place Order", "pt=201"
								+ "&rs=" + "Fail" + "&desc=" + "Network Error Or Other Unknow Reason");

					} catch (Exception e) {
						e.printStackTrace();
					}
					Logger.d("googlePay", "createGoogleWalletOrder", "创建订单失败");
				} else {
					// Status is compared ignoring case; any other value posts the server error
					// code to the handler.
					if (!googleOrderResp.getStatus().equalsIgnoreCase(
							"ok")) {
						Message msg = new Message();
						msg.what = ORDER_CREATE_FAIL;
						msg.obj = googleOrderResp.getErrorCode();
						orderCreateHandler.sendMessage(msg);
						try {
							String content = UIUtil.getMsgByErrorCode(
									googleOrderResp.getErrorCode(), selectedType, info);

							Logs.logMessageWithDetail(Tag, "Place Order", "pt=201"
									+ "&rs=" + "Fail" + "&desc=" + content);
						} catch (Exception e) {
							e.printStackTrace();
						}
						Logger.d("googlePay", "createGoogleWalletOrder", "创建订单失败");
					} else {
						// The trade id is handed for storage before the success message is posted;
						// the insert itself runs as a separate TaskExecutor task.
						addGoogleOrderToDB(googleOrderResp.getRsp_data().getTrade_id(),
								info.getExtInfo() == null ? "" : info.getExtInfo());
						orderCreateHandler.sendEmptyMessage(APP_BILLING_ORDER_CREATE_SUCCESS);
						try {
							Logs.logMessageWithDetail(Tag, "Place Order", "pt=201"
									+ "&rs=" + "Succ" + "&desc=" + googleOrderResp.getRsp_data().getTrade_id());
						} catch (Exception e) {
							e.printStackTrace();
						}
						Logger.d("googlePay", "createGoogleWalletOrder", "创建订单成功");
					}
				}
			}
		});
	}

    /**
     * Stores a created order's trade id and ext info through GoogleOrderDao. A null context or an
     * empty or null trade id skips the insert.
     */
    private void addGoogleOrderToDB(final String tradeId, final String extInfo) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (baseContext == null) {
                    return;
                }
                if (TextUtils.isEmpty(tradeId)) {
                	return;
                }
            	GoogleOrderDao.insertOrder(baseContext, tradeId, extInfo);
            }
        });
    }

    /**
     * Unregisters both receivers only when both exist. registReceiver is cleared even if
     * unregistering throws, so a later call does not try again.
     */
    private void unRegistReceiver() {
        if (registReceiver) {
            try {
                if (send != null && deliver != null) {
                    baseContext.unregisterReceiver(send);
                    baseContext.unregisterReceiver(deliver);
                    send = null;
                    deliver = null;
                }
            } catch (Exception e) {
                Logs.d(Tag, "cant no unregister boardcast");
                e.printStackTrace();
            }
            registReceiver = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        send = new SendReceiver();
        deliver = new DeliverReceiver();
        // The permission argument to registerReceiver restricts senders: only broadcasters holding
        // SEND_SMS can deliver to these receivers.
        baseContext.registerReceiver(send, new IntentFilter(SMSSendAction),
                Manifest.permission.SEND_SMS, null);
        baseContext.registerReceiver(deliver, new IntentFilter(SMSDeliverAction),
                Manifest.permission.SEND_SMS, null);
        registReceiver = true;

        // Each start gives a fresh retry count and clears startPay, which is static and may have
        // been set by any instance.
        SMSRetryTime = 0;
        startPay = 0;

    }

    /**
     * Builds the two-choice dialog once and reuses it. The first callback ends the payment and
     * exits the SDK; the second retries the purchase with the same order.
     */
    protected void showRetryDialog() {
        if (retryDialog == null) {
            retryDialog = DialogHelper.createCancelContinueDialog(baseContext,screenWidth, getStringResource("Tips"),
                    getStringResource("cancelPaymentTxt"), getStringResource("txtYes"),
                    getStringResource("txtNo"), new ABSCallBack() {

                        @Override
                        public void call(Object... params) {
                            if (retryDialog != null && retryDialog.isShowing()) {
                                retryDialog.dismiss();
                            }

                            // The subclass hook runs before exitSDK(false) is called.
                            onRetryDialogCancelled();

                            exitSDK(false);
                            
                            Logs.w(Tag, "User Quit GoogleWallet");
                        }
                    }, new ABSCallBack() {

                        @Override
                        public void call(Object... params) {
                            if (retryDialog != null && retryDialog.isShowing()) {
                                retryDialog.dismiss();
                            }
                            
                            Logs.w(Tag, "User Retry On GoogleWallet");

                            // Retries with the existing googleOrderResp, so no new order is
                            // created.
                            startPayInAppBilling();
                        }
                    });
        }
        if (!retryDialog.isShowing()) {
            // Not cancelable, so the dialog closes only through one of its two callbacks.
            retryDialog.setCancelable(false);
            retryDialog.show();
        }
    }

    /**
     * Empty hook for subclasses, called from the retry dialog's quit callback just before the SDK
     * exits.
     */
    protected void onRetryDialogCancelled() {

    }

    @Override
    public void onStop() {
        super.onStop();
        
        // Resetting the static flag lets the next started page begin a payment again.
        startPay = 0;
        
        unRegistReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        
        // The same reset and unregister as in onStop; the registReceiver check keeps a second
        // unregister from running.
        startPay = 0;

        unRegistReceiver();
    }

    /**
     * Returns true for every back press.
     */
    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    protected void initListener(Context context) {
    }

    @Override
    protected void initData(Context context) {
    }



	/**
	 * Static accessor for the payment type shared by all instances.
	 */
	public static PaymentType getSelectedType() {
		return selectedType;
	}

}
