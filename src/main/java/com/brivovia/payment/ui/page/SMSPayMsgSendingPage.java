/*
 * Shows a payment page that asks the user to send a payment SMS: a header title, a tips text and
 * two buttons whose row or column layout follows screen orientation. Sizes come from a JSON config
 * that is parsed once and scaled to the screen width. The send button sends the SMS on a
 * background task with sent and delivery PendingIntents. SendReceiver turns the sent result into a
 * message for handlerResult, which either opens page 10003 with the order data or shows a reused
 * failure dialog. Receivers are registered in onStart and removed in onStop or onDestroy, and a
 * countdown in the title can end the page after a few seconds.
 */
package com.brivovia.payment.ui.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivovia.payment.imp.ABSCallBack;
import com.brivovia.payment.lib.dialog.DialogHelper;
import com.brivovia.payment.lib.language.LanguageManager;
import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.ui.style.DrawableFactory;
import com.brivovia.payment.lib.ui.style.LocaleUtils;
import com.brivovia.payment.lib.ui.style.ThemeColors;
import com.brivovia.payment.lib.util.SmsUtils;
import com.brivovia.payment.lib.util.TaskExecutor;
import com.brivovia.payment.ui.BasePage;
import com.brivovia.payment.ui.config.BaseWidgetCtrl;
import com.brivovia.payment.ui.config.SMSPayMsgSendingPageConfig;

import java.util.UUID;

public class SMSPayMsgSendingPage extends BasePage {

    /**
     * Broadcast actions for the SMS sent and delivery callbacks. Every instance of this page uses
     * the same actions, so the receivers also check the per-instance token below.
     */
    public static String SMSPayMsgSendingPageSMSSendAction = "SMSPayMsgSendingPageSMSSendAction";
    public static String SMSPayMsgSendingPageSMSDeliverAction = "SMSPayMsgSendingPageSMSDeliverAction";
    private static String Tag = "SMSPayMsgSendingPage";
    /**
     * Extra key under which sendSMS stores sendToken on both callback intents.
     */
    private static final String EXTRA_SEND_TOKEN = "SMSPayMsgSendingPageSendToken";
    /**
     * Random value for each page instance; SendReceiver drops any broadcast whose token differs,
     * so a callback meant for another instance of this page is ignored.
     */
    private final String sendToken = UUID.randomUUID().toString();
    /**
     * Starting value for the title countdown, which startCountDown lowers by one each second.
     */
    private static final int FIVE_SECOND = 5;
    /**
     * Natural height of the content header, measured in getSMSTips and reused by
     * onConfigurationChanged to rebuild the content height.
     */
    private int titleHeight = 0;
    private SMSPayMsgSendingPageConfig _config;
    private LinearLayout bottom;
    /**
     * Kept as fields so onConfigurationChanged can resize the content block and the button row
     * without rebuilding the layout.
     */
    LinearLayout.LayoutParams smsRootParams;
    LinearLayout.LayoutParams bottomParams;

    SendReceiver send;

    DeliverReceiver deliver;

    /**
     * Built once per page; sendSMS sets the package and token on them before each send.
     */
    Intent sentIntent = new Intent(SMSPayMsgSendingPageSMSSendAction);
    Intent deliverIntent = new Intent(SMSPayMsgSendingPageSMSDeliverAction);

    private Dialog smsSendFailDialog;

    /**
     * True from onStart until the next unRegistReceiver call. Both onStop and onDestroy call it,
     * so this flag makes unregistering happen at most once per registration.
     */
    private boolean registReceiver = false;

    /**
     * Message codes posted to handlerResult. Success follows a sent result of RESULT_OK; failure
     * follows any other sent result or an exception while sending.
     */
    private final int SMS_DELIVER_SUCCESS = 10;
    private final int SMS_DELIVER_FAIL = 11;
    private String config_file = "SMSPayMsgSendingPage.json";

    public SMSPayMsgSendingPage() {
        super();
        BASE_TAG = Tag;
        pageId = 10005;
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press, and the page leaves through exitSDK(true).
        exitSDK(true);
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fresh receiver objects are made on each start, so a stop/start cycle never registers the
        // same instance twice.
        send = new SendReceiver();
        deliver = new DeliverReceiver();
        baseContext.registerReceiver(send, new IntentFilter(SMSPayMsgSendingPageSMSSendAction));
        baseContext.registerReceiver(deliver, new IntentFilter(SMSPayMsgSendingPageSMSDeliverAction));
        registReceiver = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        unRegistReceiver();
    }

    private void unRegistReceiver() {
        if (registReceiver) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. The catch only logs, and the flag is cleared either way, so later calls
            // do nothing.
            try {
                if (send != null && deliver != null) {
                    baseContext.unregisterReceiver(send);
                    baseContext.unregisterReceiver(deliver);
                }
            } catch (Exception e) {
                Logs.d(Tag, "cant no unregister boardcast");
                e.printStackTrace();
            }

            registReceiver = false;
        }
    }

    @Override
    public void onDestroy() {
        // Does nothing if onStop has already unregistered.
        unRegistReceiver();
        super.onDestroy();
    }

    /**
     * Created with no Looper, so it binds to the thread that constructs the page. Messages posted
     * from the background send task and from SendReceiver are handled on that thread, so dialog
     * and page changes run there too.
     */
    @SuppressLint("HandlerLeak")
    Handler handlerResult = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SMS_DELIVER_SUCCESS:
                    // The sent result was OK. This hides the progress dialog from sendSMS and
                    // opens page 10003 with trade_id, order_time and ext_info from this page's
                    // data, passing this page's id.
                    dismissProgressDialogSafety();
                    Bundle dataProgress = getData();
                    dataProgress.putString("trade_id", getData().getString("trade_id"));
                    dataProgress.putString("order_time", getData().getString("order_time"));
                    dataProgress.putString("ext_info", getData().getString("ext_info"));
                    startPage(10003, dataProgress, pageId);
                    break;
                case SMS_DELIVER_FAIL:
                    // Any failure hides the progress dialog and shows the one shared failure
                    // dialog; the send button stays available for another try.
                    dismissProgressDialogSafety();
                    showSmsSendFailDialog();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected View initLayout(Context context) {
        // Parsed once from config_file and cached; later layout builds reuse the same config.
        if (_config == null)
            _config = SMSPayMsgSendingPageConfig.prase(BaseWidgetCtrl.readConfigJson(config_file));

        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(_config.pageRoot.params.width, _config.pageRoot.params.height);
        LinearLayout pageRoot = new LinearLayout(context);
        pageRoot.setLayoutParams(rootParams);
        pageRoot.setGravity(_config.pageRoot.gravity);
        pageRoot.setOrientation(_config.pageRoot.orientation);


        Bundle data = getData();

        // getSMSTips must run before the countdown check below, because it sets mTitleView.
        pageRoot.addView(getSMSTips(context));

        pageRoot.addView(getBottomPart(context));

        // The countdown starts only when the localized title text contains the digit 5; otherwise
        // the page stays open until the user acts.
        if (mTitleView != null && mTitleView.getText().toString().contains("5")) {
            startCountDown(FIVE_SECOND, 1000, mTitleView);
        }
        return pageRoot;
    }

    private TextView tView;
    private TextView mTitleView = null;

    private View getSMSTips(Context context) {

        int contentHeight = 0;
        // Base content height scaled to the screen width: 180 units in landscape and 240 in
        // portrait. The header's measured height is added below.
        if (baseContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            contentHeight = PageUtil.countIntByScreen(180, screenWidth);
        } else {
            contentHeight = PageUtil.countIntByScreen(240, screenWidth);
        }

        View view = PageSectionComponent.getContentHeaderWithIcon(context, LanguageManager.getString("sendSMSTitle"),
                getDrawable(context, "uc.9game.smile.png"), _config.withIconHeader);
        // measure(0, 0) passes UNSPECIFIED specs, so getMeasuredHeight returns the header's
        // natural height before it is attached.
        view.measure(0, 0);

        // Looks up the title by PageSectionComponent.TEXTVIEW_ID. If no such view exists, mTitleView stays null and no
        // countdown starts.
        mTitleView = (TextView) view.findViewById(PageSectionComponent.TEXTVIEW_ID);

        titleHeight = view.getMeasuredHeight();
        // For example, in portrait, countIntByScreen(240) plus a header that measures H gives the
        // content block's height. onConfigurationChanged redoes this sum with the stored
        // titleHeight.
        contentHeight += titleHeight;

        smsRootParams = new LinearLayout.LayoutParams(_config.contentRoot.params.width, contentHeight);


        LinearLayout contentRoot = new LinearLayout(context);
        contentRoot.setLayoutParams(smsRootParams);
        contentRoot.setGravity(_config.contentRoot.gravity);
        contentRoot.setOrientation(_config.contentRoot.orientation);
        contentRoot.setBackgroundDrawable(DrawableFactory.createDividerLayers());

        contentRoot.addView(view);

        LinearLayout.LayoutParams tipsParams = new LinearLayout.LayoutParams(_config.tips.params.width,
                _config.tips.params.height);
        tipsParams.setMargins(PageUtil.countIntByScreen(_config.tips.params.marginLeft, screenWidth),
                PageUtil.countIntByScreen(_config.tips.params.marginTop, screenWidth),
                PageUtil.countIntByScreen(_config.tips.params.marginRight, screenWidth),
                PageUtil.countIntByScreen(_config.tips.params.marginBottom, screenWidth));


        TextView tips = new TextView(context);
        tips.setText(LanguageManager.getString("smsReSendTips"));
        // Right-to-left languages get a 1.2 line spacing multiplier on the tips text.
        if (LocaleUtils.isRtlLanguage()) {
            tips.setLineSpacing(1.0f, 1.2f);
        }
        tips.setTextColor(_config.tips.textColor);
        tips.setTextSize(_config.tips.textSize);
        tips.setGravity(_config.tips.gravity);
        tips.setLayoutParams(tipsParams);

        contentRoot.addView(tips);

        return contentRoot;
    }


    private LinearLayout getBottomPart(Context context) {
        bottomParams = new LinearLayout.LayoutParams(_config.bottom.params.width,
                _config.bottom.params.height);
        bottomParams.setMargins(PageUtil.countIntByScreen(_config.bottom.params.marginLeft, screenWidth),
                PageUtil.countIntByScreen(_config.bottom.params.marginTop, screenWidth),
                PageUtil.countIntByScreen(_config.bottom.params.marginRight, screenWidth),
                PageUtil.countIntByScreen(_config.bottom.params.marginBottom, screenWidth));
        bottom = new LinearLayout(context);
        bottom.setLayoutParams(bottomParams);
        bottom.setOrientation(_config.bottom.orientation);
        bottom.setGravity(_config.bottom.gravity);

        // Device orientation overrides the config orientation: buttons sit side by side in
        // landscape and are stacked in portrait.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            bottom.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            bottom.setOrientation(LinearLayout.VERTICAL);
        }

        // The first button takes its sizes from the exitBtn config entry.
        LinearLayout.LayoutParams sendMsgBtnParams = new LinearLayout.LayoutParams(_config.exitBtn.params.width,
                (PageUtil.countIntByScreen(_config.exitBtn.params.height, screenWidth)));
        sendMsgBtnParams.setMargins(PageUtil.countIntByScreen(_config.exitBtn.params.marginLeft, screenWidth),
                PageUtil.countIntByScreen(_config.exitBtn.params.marginTop, screenWidth),
                PageUtil.countIntByScreen(_config.exitBtn.params.marginRight, screenWidth),
                PageUtil.countIntByScreen(_config.exitBtn.params.marginBottom, screenWidth));
        sendMsgBtnParams.weight = _config.exitBtn.params.weight;

        Button sendMsgBtn = new Button(context);
        sendMsgBtn.setLayoutParams(sendMsgBtnParams);
        sendMsgBtn.setText(LanguageManager.getString("sendForMeBtnTxt"));
        // Normal and pressed backgrounds, with a corner radius scaled from 33.
        Drawable enquiryBtnDrawable = DrawableFactory.createStateDrawable(DrawableFactory
                        .createRoundedDrawable(0xff79bc1a, PageUtil.countIntByScreen(33, screenWidth)),
                DrawableFactory.createRoundedDrawable(0xff69a417, PageUtil.countIntByScreen(33, screenWidth)));
        sendMsgBtn.setBackgroundDrawable(enquiryBtnDrawable);
        sendMsgBtn.setTextColor(_config.exitBtn.textColor);
        sendMsgBtn.setTextSize(_config.exitBtn.textSize);

        // Button height is the larger of its natural measured height and 60 scaled to the screen
        // width. For example, a 40px natural height against a 54px minimum gives 54.
        sendMsgBtn.measure(0, 0);
        int measuredHeight = sendMsgBtn.getMeasuredHeight();
        int minHeight = PageUtil.countIntByScreen(60, screenWidth);

        sendMsgBtnParams.height = measuredHeight > minHeight ? measuredHeight : minHeight;

        sendMsgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logs.trace("SMSPayMsgSendingPage:sendSMS");
                // Every tap sends the SMS again; sendSMS shows a progress dialog that the handler
                // hides when the result arrives.
                sendSMS();
            }
        });

        LinearLayout.LayoutParams hadSentBtnParams
                = new LinearLayout.LayoutParams(_config.hadSentBtn.params.width,
                PageUtil.countIntByScreen(_config.hadSentBtn.params.height, screenWidth));
        hadSentBtnParams.weight = _config.hadSentBtn.params.weight;
        hadSentBtnParams.setMargins(PageUtil.countIntByScreen(_config.hadSentBtn.params.marginLeft, screenWidth),
                PageUtil.countIntByScreen(_config.hadSentBtn.params.marginTop, screenWidth),
                PageUtil.countIntByScreen(_config.hadSentBtn.params.marginRight, screenWidth),
                PageUtil.countIntByScreen(_config.hadSentBtn.params.marginBottom, screenWidth));
        Button hadSentBtn = new Button(context);
        hadSentBtn.setText(LanguageManager.getString("hadSentbtnTxt"));
        Drawable backToGameBtnDrawable = DrawableFactory
                .createStateDrawable(
                        DrawableFactory.createRoundedDrawable(ThemeColors.colorOrange, PageUtil.countIntByScreen(33, screenWidth)),
                        DrawableFactory.createRoundedDrawable(0xffeb9307, PageUtil.countIntByScreen(33, screenWidth)));
        hadSentBtn.setBackgroundDrawable(backToGameBtnDrawable);
        hadSentBtn.setTextColor(_config.hadSentBtn.textColor);
        hadSentBtn.setTextSize(_config.hadSentBtn.textSize);

        hadSentBtn.setLayoutParams(hadSentBtnParams);
        // The second button reuses the first button's measured height, so both buttons have the
        // same height.
        hadSentBtnParams.height = measuredHeight > minHeight ? measuredHeight : minHeight;
        hadSentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logs.trace("SMSPayMsgSendingPage:exitSDK");
                // Passes false, while the back key passes true.
                exitSDK(false);
            }
        });
        // "Send again" resends this order's SMS, beside "Back to game".
        bottom.addView(sendMsgBtn);
        bottom.addView(hadSentBtn);
        // The row is measured after both buttons are added, so its height fits one button in
        // landscape and two stacked buttons in portrait, margins included.
        bottom.measure(0, 0);
        bottomParams.height = bottom.getMeasuredHeight();
        bottom.setLayoutParams(bottomParams);
        return bottom;
    }

    @Override
    public void onConfigurationChanged(Context context) {

        int contentHeight = 0;
        // Recomputes the base content height for the new orientation and adds the stored title
        // height; the header is not measured again.
        if (baseContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            contentHeight = PageUtil.countIntByScreen(180, screenWidth);
        } else {
            contentHeight = PageUtil.countIntByScreen(240, screenWidth);
        }
        smsRootParams.height = titleHeight + contentHeight;


        // Flips the button row between horizontal and vertical instead of reading the new
        // orientation. Starting from portrait's vertical row, one call makes it horizontal.
        if (bottom.getOrientation() == LinearLayout.VERTICAL) {
            bottom.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            bottom.setOrientation(LinearLayout.VERTICAL);
        }

        // Measures again so the row height fits the new arrangement.
        bottom.measure(0, 0);
        bottomParams.height = bottom.getMeasuredHeight();
        bottom.setLayoutParams(bottomParams);
        Logs.trace("SMSPayMsgSendingPage:onConfigurationChanged");
    }

    @Override
    protected void initListener(Context context) {

    }

    @Override
    protected void initData(Context context) {

    }

    @Override
    protected void setTitleText(TextView titleBarTxt) {

    }

    private void sendSMS() {
        // The progress dialog is shown on the calling thread before the task starts; the handler
        // hides it on either result.
        showProgressDialog();
        TaskExecutor.execute(new Runnable() {

            @Override
            public void run() {

                // setPackage limits the broadcasts to this app, and the token lets the receivers
                // match this instance.
                sentIntent.setPackage(baseContext.getPackageName());
                sentIntent.putExtra(EXTRA_SEND_TOKEN, sendToken);
                deliverIntent.setPackage(baseContext.getPackageName());
                deliverIntent.putExtra(EXTRA_SEND_TOKEN, sendToken);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching PendingIntent for
                // the same action and replaces its extras, so the latest token is the one
                // delivered.
                PendingIntent sentPI = PendingIntent.getBroadcast(baseContext, 0, sentIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                PendingIntent deliverPI = PendingIntent.getBroadcast(baseContext, 0, deliverIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                try {
                    // The destination and message body come from the page data keys SMS_PORT and
                    // SMS_CMD.
                    SmsUtils.sendSmsMessage(getData().getString("SMS_PORT"),
                            getData().getString("SMS_CMD"), sentPI, deliverPI);
                } catch (Exception e) {
                    // When the send call throws, no sent broadcast arrives, so the failure message
                    // is posted here directly. The log text uses an empty string when the
                    // exception message is null.
                    Logs.logMessageWithDetail(Tag, "Send SMS",
                            "oid=" + getData().getString("trade_id") + "&desc=SMS Fail for API Crash:"
                                    + (e.getMessage() == null ? "" : e.getMessage()));
                    handlerResult.sendEmptyMessage(SMS_DELIVER_FAIL);
                }

                // Runs whether or not the send call threw.
                PageUtil.writeSMSSendingLog(baseContext);
            }
        });
    }

    private void showSmsSendFailDialog() {
        // Built once, when first needed, and reused after that; its OK callback only dismisses it.
        if (smsSendFailDialog == null) {
            smsSendFailDialog = DialogHelper.createOkDialog(baseContext, screenWidth, LanguageManager.getString("tips"),
                    LanguageManager.getString("smsSendFailTips"), LanguageManager.getString("OkBtnTxt"), false,
                    new ABSCallBack() {
                        @Override
                        public void call(Object... params) {
                            if (smsSendFailDialog != null && smsSendFailDialog.isShowing()) {
                                smsSendFailDialog.dismiss();
                            }
                        }
                    });
        }
        // Skips show() when the dialog is already visible, so repeated failures never stack
        // dialogs.
        if (!smsSendFailDialog.isShowing()) {
            smsSendFailDialog.show();
        }

    }

    class SendReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Drops broadcasts whose token is missing or different, such as those meant for
            // another page instance.
            if (intent == null || !sendToken.equals(intent.getStringExtra(EXTRA_SEND_TOKEN))) {
                return;
            }
            // getResultCode returns the code the SMS system attached to the sent PendingIntent:
            // RESULT_OK or an SmsManager error.
            int result = getResultCode();
            boolean successful = true;
            switch (result) {
                case Activity.RESULT_OK:
                    // Each log call has its own try, so a lookup or logger that throws cannot stop
                    // the message to handlerResult.
                    try {
                        Logs.logMessageWithDetail(
                                Tag,
                                "Send SMS",
                                "oid=" + getData().getString("trade_id")
                                        + "&retries=Try Again&rs=Succ&desc=User Pressed Try Again Btn[start to processPage]");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    handlerResult.sendEmptyMessage(SMS_DELIVER_SUCCESS);
                    break;
                case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                    String errCode = "Unknown error. No 'errorCode' field.";
                    try {
                        // -10 is the default when the extra is absent. Any other errorCode value
                        // replaces the placeholder text; for example, errorCode 4 logs "Generic
                        // failure actions(4)".
                        if (intent.hasExtra("errorCode") && -10 != intent.getIntExtra("errorCode", -10)) {
                            errCode = "" + intent.getIntExtra("errorCode", -10);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Logs.logMessageWithDetail(Tag, "Send SMS", "oid=" + getData().getString("trade_id")
                                + "&retries=Try Again&rs=Fail&desc=can not send SMS[Generic failure actions(" + errCode
                                + ")]");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    successful = false;
                    break;
                case SmsManager.RESULT_ERROR_RADIO_OFF:
                    try {
                        Logs.logMessageWithDetail(Tag, "Send SMS", "oid=" + getData().getString("trade_id")
                                + "&retries=Try Again&rs=Fail&desc=can not send SMS[Radio off failure actions]");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    successful = false;
                    break;
                case SmsManager.RESULT_ERROR_NULL_PDU:
                    try {
                        Logs.logMessageWithDetail(Tag, "Send SMS", "oid=" + getData().getString("trade_id")
                                + "&retries=Try Again&rs=Fail&desc=can not send SMS[Null PDU failure actions]");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    successful = false;
                    break;

                default:
                    try {
                        Logs.logMessageWithDetail(Tag, "Send SMS", "oid=" + getData().getString("trade_id")
                                + "&retries=Try Again&rs=Fail&desc=can not send SMS[Unknow]");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    successful = false;
                    break;
            }
            // Every result other than RESULT_OK ends here and posts one failure message.
            if (!successful) {// enter not successful case
                handlerResult.sendEmptyMessage(SMS_DELIVER_FAIL);
            }
        }
    }

    class DeliverReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    private void startCountDown(final int count, final int delay, final TextView title) {

        // A null title skips the countdown entirely.
        if (title != null) {
            try {
                title.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Trace from 5: after each one-second delay the text changes 5 to 4, then
                        // 4 to 3, down to 1 to 0. The next run sees 0 and calls exitSDK(false),
                        // about six seconds after the start.
                        int times = count;
                        if (times > 0) {
                            times--;
                            String s = title.getText().toString();
                            // replace changes every occurrence of the old number's digits in the
                            // title text, not only the first one.
                            s = s.replace("" + count, "" + times);
                            title.setText(s);

                            startCountDown(times, delay, title);
                        } else {
                            exitSDK(false);
                        }
                    }
                }, delay);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
