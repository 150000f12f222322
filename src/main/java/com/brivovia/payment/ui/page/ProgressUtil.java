/*
 * Shows a progress dialog with a spinning image and a message, optionally followed by a countdown
 * that ticks once a second from 15 down to 0 and then disappears. show builds the content through
 * getCustomDialog, which stores the message TextView in the textTitle field. startCountDown is
 * then handed that field, so the countdown must start after the content is built. textTitle holds
 * only the view from the most recent dialog built by this instance.
 */
package com.brivovia.payment.ui.page;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivovia.payment.lib.ui.style.DrawableFactory;
import com.brivovia.payment.lib.ui.style.LocaleUtils;

public class ProgressUtil {
    /**
     * The countdown text is message + COUNT_LEFT + seconds + COUNT_RIGHT; for example, Loading
     * becomes Loading(15s).
     */
    public static final String COUNT_LEFT = "(";
    public static final String COUNT_RIGHT = "s)";
    public static final int COUNT_TIMES = 15;
    private TextView textTitle = null;

    /**
     * Returns null if creating, showing or filling the dialog throws.
     */
    public ProgressDialog show(final Context context, String message, int screenWidth, boolean needCountdown) {
        ProgressDialog dialog = null;
        try {
            dialog = new ProgressDialog(context);
            dialog.show();
            dialog.setContentView(getCustomDialog(context, message, screenWidth, needCountdown));
            if (needCountdown) {
                startCountDown(textTitle, COUNT_TIMES);
            }
        } catch (Exception e) {
            e.printStackTrace();
            dialog = null;
        }
        return dialog;
    }

    private View getCustomDialog(Context context, String message, int screenWidth, boolean needCountdown) {
        // The dialog is a square half the screen width on each side; for example, a width of 720
        // gives 360 by 360.
        int width = (int) (screenWidth * .5);
        int height = (int) (screenWidth * .5);
        ViewGroup.LayoutParams dialogLayoutParams = new ViewGroup.LayoutParams(width, height);

        LinearLayout dialogLayout = new LinearLayout(context);
        dialogLayout.setGravity(Gravity.CENTER);
        dialogLayout.setOrientation(LinearLayout.HORIZONTAL);
        dialogLayout.setBackgroundDrawable(DrawableFactory.createRoundedDrawable(0xfffff9eb, 6));
        dialogLayout.setLayoutParams(dialogLayoutParams);
        int padding = PageUtil.countIntByScreen(40, screenWidth);
        dialogLayout.setPadding(padding, padding, padding, padding);

        LinearLayout.LayoutParams processParams = new LinearLayout.LayoutParams(PageUtil.countIntByScreen(53, screenWidth), PageUtil.countIntByScreen(53, screenWidth));
        ImageView process = new ImageView(context);
        // Half the padding separates the spinner from the text.
        processParams.rightMargin = padding / 2;
        process.setLayoutParams(processParams);
        process.setScaleType(ImageView.ScaleType.CENTER_CROP);
        process.setImageDrawable(PageSectionComponent.getDrawable(context, "uc.9game.process.png"));
        DrawableFactory.startRotationAnimation(process);

        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textTitle = new TextView(context);
        if (needCountdown) {
            textTitle.setText(message + COUNT_LEFT + COUNT_TIMES + COUNT_RIGHT);
        } else {
            textTitle.setText(message);
        }
        textTitle.setTextSize(16);
        textTitle.setLayoutParams(textParams);

        if (!LocaleUtils.isRtlLanguage()) {
            dialogLayout.addView(process);
            dialogLayout.addView(textTitle);
        } else {
            // RTL 镜像翻转
            dialogLayout.addView(textTitle);
            dialogLayout.addView(process);
        }

        return dialogLayout;
    }

    /**
     * Each call schedules one tick a second later on the view. A tick replaces the last (count s)
     * suffix with the count one lower and schedules the next call, so 15 ticks reach (0s) and one
     * more tick removes the suffix. A null view schedules nothing.
     */
    private void startCountDown(final TextView v, final int count) {
        if (v != null) {
            try {
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int times = count;
                        // Example: "(15s)" becomes "(14s)" and so on down to "(0s)". Only the
                        // count at the end of the text changes.
                        if (times > 0) {
                            times--;
                            String s = v.getText().toString();
                            s = s.substring(0, s.lastIndexOf(COUNT_LEFT + count + COUNT_RIGHT)) + COUNT_LEFT + times + COUNT_RIGHT;
                            v.setText(s);
                            startCountDown(v, times);
                        } else {
                            // 去掉count
                            String s = v.getText().toString();
                            // At this point the text ends in exactly (0s), which is four
                            // characters long.
                            s = s.substring(0, s.length() - 4);
                            v.setText(s);
                        }
                    }
                }, 1000);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
