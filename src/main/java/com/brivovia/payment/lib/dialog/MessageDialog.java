/*
 * Builds a modal message dialog entirely in code: a rounded body with an optional title and
 * divider, a message text, a single full-width confirm button, and an optional close icon laid
 * over the top corner. Builder collects the text, flags and callbacks, and build() assembles the
 * view tree in a FrameLayout and wraps it in a new MessageDialog. build() also stores its message
 * TextView in a static field, so the static setMessage methods change the text of the most
 * recently built dialog. Message alignment depends on the layout direction from LocaleUtils and on
 * the country name from IShareVarsOperater.
 */
package com.brivovia.payment.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivovia.payment.lib.callback.Callback;
import com.brivovia.payment.lib.protocol.IShareVarsOperater;
import com.brivovia.payment.lib.ui.style.DrawableFactory;
import com.brivovia.payment.lib.ui.style.LocaleUtils;
import com.brivovia.payment.lib.ui.style.ThemeColors;
import com.brivovia.payment.lib.util.DeviceUtils;
import com.brivovia.payment.lib.util.DrawableLoader;

public class MessageDialog extends Dialog {
    /**
     * Shared by every instance and overwritten by each build(), so it points at the last dialog
     * built, even after that dialog is dismissed; it is null until the first build().
     */
    private static TextView messageView = null;
    public MessageDialog(Context context)
    {
        super(context);
    }

    public MessageDialog(Context context, int theme)
    {
        super(context, theme);
    }

    /**
     * Does nothing before any dialog has been built; otherwise it updates whichever dialog was
     * built last, which need not be the one on screen.
     */
    public static void setMessage(String contentTips){
        if(messageView!=null){
            messageView.setText(contentTips);
        }
    }

    /**
     * Same as the String overload, but span styling in the text is kept.
     */
    public static void setMessage(Spanned contentTips){
        if(messageView!=null){
            messageView.setText(contentTips);
        }
    }


    /**
     * Holds configuration until build() reads it, so the setters can be called in any order, and
     * later changes do not affect a dialog that is already built.
     */
    public static class Builder
    {
        /**
         * Optional and consulted only when needCloseBtn is true; if it is null, a close tap does
         * nothing.
         */
        private Callback closeListener;
        /**
         * Invoked without a null check on every confirm tap, so it must be supplied.
         */
        private Callback okListener;
        private boolean needCloseBtn = false;
        private String message;
        private String title;
        private String btnText;
        private int screenWidth;
        private Context context;
        private boolean showTitle = false;
        private boolean showTitleLine = false;
        //0表示居中
        private int titleGravity = 0;
        /**
         * A value of 0 is turned into centre only for left-to-right languages; in RTL build()
         * passes it through unchanged.
         */
        private int contentGravity = Gravity.CENTER;

        /**
         * Every size in build() is derived from screenWidth, and the dialog body is 80 percent of
         * it.
         */
        public Builder(Context context,String titleTxt,String message,String onBtnText,int screenWidth,Callback okBtnClickListener)
        {
            this.context = context;
            this.title = titleTxt;
            this.message = message;
            this.btnText = onBtnText;
            this.screenWidth = screenWidth;
            this.okListener = okBtnClickListener;
        }

        public Builder setMessage(String message)
        {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message)
        {
            this.message = (String)this.context.getText(message);
            return this;
        }
        public Builder setTitle(String title)
        {
            this.title = title;
            return this;
        }

        public Builder setTitle(int title)
        {
            this.title = (String)this.context.getText(title);
            return this;
        }
        /**
         * Unlike setMessage and setTitle, this setter and the ones below return void and cannot be
         * chained.
         */
        public void setBtnText(String onBtnText){
            this.btnText = onBtnText;
        }


        public void setNeedCloseBtn(boolean needCloseBtn){
            this.needCloseBtn = needCloseBtn;
        }
        public void setCloseBtnListener(Callback onCloseBtnClickListener){
            this.closeListener = onCloseBtnClickListener;
        }

        /**
         * When false, both the title text and the divider are left out, whatever setShowTitleLine
         * was given.
         */
        public void setShowTitle(boolean showTitleTxt){
            showTitle = showTitleTxt;
        }

        public void setShowTitleLine(boolean showTitleSeprateLine){
            showTitleLine = showTitleSeprateLine;
        }
        /**
         * 0 means centred; any other value is passed to TextView.setGravity as is.
         */
        public void setTitleGravity(int titleTxtGravity){
            titleGravity = titleTxtGravity;
        }
        public void setContentGravity(int contentTipsGravity){
            contentGravity = contentTipsGravity;
        }


        /**
         * Each call creates a new view tree and dialog and replaces the static messageView; the
         * returned dialog is not shown yet.
         */
        public MessageDialog build()
        {
            FrameLayout root = new FrameLayout(context);
            FrameLayout.LayoutParams rootParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // For example, a screenWidth of 1080 gives an 864-pixel body; title, divider and
            // message take this width, and their heights and margins are scaled from it with
            // DeviceUtils.scaleToScreen.
            int dialogWidth = (int)(screenWidth*0.8);
            //内容布局
            LinearLayout bodyLayout = new LinearLayout(context);
            bodyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            bodyLayout.setOrientation(LinearLayout.VERTICAL);
            bodyLayout.setBackgroundDrawable(DrawableFactory.createRoundedDrawable(0xfffff9eb, 6));
            bodyLayout.setLayoutParams(rootParam);

            if (showTitle == true) {
                //标题布局
                LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(dialogWidth, DeviceUtils.scaleToScreen(82,dialogWidth));
                final TextView titleView = new TextView(context);
                titleView.setLayoutParams(titleLayoutParams);
                titleView.setText(this.title);
                titleView.setTextSize(18.5f);
                titleView.setTextColor(ThemeColors.colorAmber);
                if(titleGravity == 0) {
                    titleView.setGravity(Gravity.CENTER);
                }else{
                    titleView.setGravity(titleGravity);
                }
                bodyLayout.addView(titleView);

                if(showTitleLine==true) {
                    //分割线
                    LinearLayout.LayoutParams spLayoutParams = new LinearLayout.LayoutParams(dialogWidth, 1);
                    spLayoutParams.setMargins(DeviceUtils.scaleToScreen(5, dialogWidth), 0, DeviceUtils.scaleToScreen(5, dialogWidth), 0);

                    final View sp = new View(context);
                    sp.setLayoutParams(spLayoutParams);
                    sp.setBackgroundColor(0xffcfcfcf);

                    bodyLayout.addView(sp);
                }
            }

            LinearLayout.LayoutParams contentTipsLayoutParams = new LinearLayout.LayoutParams(dialogWidth,ViewGroup.LayoutParams.WRAP_CONTENT);
            contentTipsLayoutParams.setMargins(DeviceUtils.scaleToScreen(10, dialogWidth), DeviceUtils.scaleToScreen(50, dialogWidth), DeviceUtils.scaleToScreen(10, dialogWidth), DeviceUtils.scaleToScreen(50, dialogWidth));
            messageView = new TextView(context);
            messageView.setLayoutParams(contentTipsLayoutParams);
            messageView.setText(this.message);
            messageView.setTextSize(17);
            messageView.setTextColor(ThemeColors.colorMuted);
            // Centre is forced only for left-to-right languages, and only when contentGravity is 0
            // or the country name equals "IN" ignoring case. For example, LTR with country "in"
            // and contentGravity LEFT gives CENTER, while an RTL language uses contentGravity
            // unchanged, even 0.
            if(!LocaleUtils.isRtlLanguage() && (contentGravity==0 || "IN".equalsIgnoreCase(IShareVarsOperater.getCountryName()))) {
                messageView.setGravity(Gravity.CENTER);
            }else{
                messageView.setGravity(contentGravity);
            }
            bodyLayout.addView(messageView);


            //按钮布局
            LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.scaleToScreen(82,dialogWidth));
            LinearLayout btnLayout = new LinearLayout(context);
            // Rounded only at the bottom with the same radius as the body, so the button strip
            // forms the card's lower edge.
            btnLayout.setBackgroundDrawable(DrawableFactory.createBottomRoundedDrawable(ThemeColors.colorAmber, 6));
            btnLayout.setLayoutParams(btnLayoutParams);
            btnLayout.setOrientation(LinearLayout.HORIZONTAL);
            btnLayout.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // With a single child, weight 1 lets the confirm button take the whole strip; the
            // button's transparent background lets the strip colour show through.
            btnParams.weight=1;
            Button okBtn = new Button(context);
            okBtn.setText(this.btnText);
            okBtn.setTextColor(0xffffffff);
            okBtn.setTextSize(17);
            okBtn.setGravity(Gravity.CENTER);
            okBtn.setBackgroundColor(0x00000000);
            okBtn.setLayoutParams(btnParams);
            // Does not dismiss the dialog; closing it is left to okListener.
            okBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View arg0) {
                    okListener.call() ;
                }
            });
            btnLayout.addView(okBtn);
            bodyLayout.addView(btnLayout);

            root.addView(bodyLayout);

            // Added to root after bodyLayout, so the FrameLayout draws it over the body's corner.
            if(needCloseBtn==true) {
                //关闭按钮布局
                FrameLayout.LayoutParams closeBtnLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Placed top-right for left-to-right languages and top-left for RTL, mirroring the
                // layout.
                if(!LocaleUtils.isRtlLanguage()) {
                    closeBtnLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
                }else{
                    closeBtnLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                }
                LinearLayout closeBtnLayout = new LinearLayout(context);
                closeBtnLayout.setLayoutParams(closeBtnLayoutParams);

                // The icon is sized from screenWidth rather than dialogWidth. Its margins enlarge
                // the tap area, because the listener is on the wrapping layout and not on the
                // ImageView.
                LinearLayout.LayoutParams closeBtnParams = new LinearLayout.LayoutParams(DeviceUtils.scaleToScreen(20, screenWidth), DeviceUtils.scaleToScreen(20, screenWidth));
                int closeMargin = DeviceUtils.scaleToScreen(16, screenWidth);
                closeBtnParams.setMargins(closeMargin, closeMargin, closeMargin, closeMargin);

                ImageView closeBtn = new ImageView(context);
                closeBtn.setBackgroundDrawable(DrawableFactory.createStateDrawable(DrawableLoader.loadDrawable(context, "uc.9game.close.gray.png"), DrawableLoader.loadDrawable(context, "uc.9game.close.png")));
                closeBtn.setLayoutParams(closeBtnParams);

                // Like the confirm button, a close tap does not dismiss the dialog by itself.
                closeBtnLayout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if(closeListener!=null){
                            closeListener.call();
                        }
                    }
                });


                closeBtnLayout.addView(closeBtn);
                root.addView(closeBtnLayout);
            }

            final MessageDialog dialog = new MessageDialog(context, android.R.style.Theme_Dialog);
            // Touches outside the body are ignored, so the user has to use the buttons.
            dialog.setCanceledOnTouchOutside(false);
            // Must come before setContentView, because Android rejects window features requested
            // after content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            // The transparent window background lets the rounded body drawable define the visible
            // shape instead of the theme's frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(root);

            return dialog;
        }
    }
}
