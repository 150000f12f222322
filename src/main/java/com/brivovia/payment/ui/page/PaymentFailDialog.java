/*
 * Shows one of two non-cancelable payment error dialogs whose single button logs the exit and
 * finishes the hosting Activity. Each dialog is built once per PaymentFailDialog object and
 * reused; on every call its message is restyled through MessageDialog.setMessage with a bold
 * heading over smaller body text, and the dialog is shown only if it is not already visible.
 * getInstance returns a new object on each call, so a cached dialog is reused only by a caller
 * that keeps the same instance.
 */
package com.brivovia.payment.ui.page;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;

import com.brivovia.payment.imp.ABSCallBack;
import com.brivovia.payment.lib.dialog.MessageDialog;
import com.brivovia.payment.lib.language.LanguageManager;
import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.ui.style.SpanUtils;

public class PaymentFailDialog {

    private static final String TAG = "PaymentUnAvailableDialog";
    private Dialog paymentUnavailableDialog = null;
    private Dialog googleUnavailableDialog = null;

    public void showPaymentUnAvailableDialog(final Activity mContext, final String fromPage, final int screenWidth) {

        if (paymentUnavailableDialog == null) {
            MessageDialog.Builder messageBuilder = new MessageDialog.Builder(mContext, LanguageManager.getString("payError"),
                    LanguageManager.getString("payError") + "\n\n" + LanguageManager.getString("paymentUnavailableTxt"),
                    LanguageManager.getString("backToGameBtnTxt"), screenWidth, new ABSCallBack() {
                @Override
                public void call(Object... params) {
                    // Logs the exit along with the page that opened the dialog, dismisses the
                    // dialog if it is showing, then finishes the Activity.
                    Logs.logMessageWithDetail(TAG, "Exit Pay", "epp=" + fromPage);
                    if (paymentUnavailableDialog != null && paymentUnavailableDialog.isShowing()) {
                        paymentUnavailableDialog.dismiss();
                    }
                    mContext.finish();

                }
            });
            paymentUnavailableDialog = messageBuilder.build();
            // Both cancel paths are turned off, so only the button can close the dialog.
            paymentUnavailableDialog.setCancelable(false);
            paymentUnavailableDialog.setCanceledOnTouchOutside(false);
        }
        // Runs on every call, not just at build time, and applies the styled heading and body to
        // the message shown by the dialog.
        MessageDialog.setMessage(getDialogTips(LanguageManager.getString("payError"), "\n\n" + LanguageManager.getString("paymentUnavailableTxt"), screenWidth));
        if (!paymentUnavailableDialog.isShowing()) {
            paymentUnavailableDialog.show();
            Logs.trace("PaymentFailDialog:paymentUnavailableDialog show");

        }

    }


    public void showGoogleUnavailableDialog(final Activity mContext, final String fromPage, final int screenWidth) {

        if (googleUnavailableDialog == null) {
            MessageDialog.Builder messageBuilder = new MessageDialog.Builder(mContext, LanguageManager.getString("payError"),
                    LanguageManager.getString("payError") + "\n\n" + LanguageManager.getString("paymentNoCompletedTxt"),
                    LanguageManager.getString("backToGameBtnTxt"), screenWidth, new ABSCallBack() {

                @Override
                public void call(Object... params) {
                    // Dismisses first, then logs the exit with the calling page and finishes the
                    // Activity.
                    googleUnavailableDialog.dismiss();
                    Logs.logMessageWithDetail(TAG, "Exit Pay", "epp=" + fromPage);
                    mContext.finish();
                }
            });
            googleUnavailableDialog = messageBuilder.build();
            googleUnavailableDialog.setCancelable(false);
            googleUnavailableDialog.setCanceledOnTouchOutside(false);
        }

        MessageDialog.setMessage(getDialogTips(LanguageManager.getString("payError"),"\n\n" + LanguageManager.getString("paymentNoCompletedTxt"), screenWidth));
        if (!googleUnavailableDialog.isShowing()) {
            googleUnavailableDialog.show();
            Logs.trace("PaymentFailDialog:googleUnavailableDialog show");
        }

    }

    /**
     * Joins two styled pieces in order: text1 bold at 28 screen-scaled units and text2 at 23,
     * built into one spannable by SpanUtils.buildSpannable.
     */
    private SpannableStringBuilder getDialogTips(String text1, String text2, int screenWidth) {
        SpanUtils.SpanItem spanText1 = new SpanUtils.SpanItem();
        spanText1.spans = new CharacterStyle[]{SpanUtils.absoluteSizeSpan(PageUtil.countIntByScreen(28, screenWidth)),SpanUtils.styleSpan(Typeface.BOLD)};
        spanText1.text = text1;

        SpanUtils.SpanItem spanText2 = new SpanUtils.SpanItem();
        spanText2.spans = new CharacterStyle[]{SpanUtils.absoluteSizeSpan(PageUtil.countIntByScreen(23, screenWidth))};
        spanText2.text = text2;

        SpanUtils.SpanItem[] params = new SpanUtils.SpanItem[]{spanText1, spanText2};
        return SpanUtils.buildSpannable(params);
    }

    /**
     * Returns a new object each time, with no shared instance, so dialogs cached by one call are
     * not seen by the next.
     */
    public static PaymentFailDialog getInstance() {

        return new PaymentFailDialog();
    }

}
