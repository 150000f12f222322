/*
 * Builds a payment page on which the user picks a preset amount from a grid of buttons or types
 * one in, then taps a buy button. initLayout reads the selected Product and pay type from the page
 * bundle, adds a header, then the amount section and the bottom part; every amount rule comes from
 * the payment type's rule looked up by its name. The preset buttons and the text field share
 * state: choosing a button writes its amount into the field and mPrice, and typing clears the
 * button highlight. Subclasses read mPrice and mBuyBtn and use the dialog helpers to report a
 * missing or invalid amount. initListener attaches its watcher only if initLayout has already
 * created the text field.
 */
package com.brivovia.payment.ui.page;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivovia.payment.biz.entity.PaymentType;
import com.brivovia.payment.imp.ABSCallBack;
import com.brivovia.payment.lib.dialog.DialogHelper;
import com.brivovia.payment.lib.global.GlobalVars;
import com.brivovia.payment.lib.language.LanguageManager;
import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.ui.style.DrawableFactory;
import com.brivovia.payment.lib.ui.style.LocaleUtils;
import com.brivovia.payment.lib.ui.style.ThemeColors;
import com.brivovia.payment.sdk.Product;
import com.brivovia.payment.ui.BasePage;
import com.brivovia.payment.ui.config.PaymentAmtListPageConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public abstract class PaymentAmtListPage extends BasePage {
    private String Tag = "PaymentAmtListPage";
    protected Product info;
    protected PaymentType mPaymentType;
    protected PaymentAmtListPageConfig _config;

    /**
     * Each preset button's id is this base plus its index in the sorted amount list, so
     * setSelectedBackgroud can find it again by id; for example the fifth button gets 1000004. The
     * value is static, so every page instance uses the same ids.
     */
    private static int buttonIdBase = 1000000;

    protected Button mBuyBtn;
    private LinearLayout btnSectionContainer;
    private int btnNum;
    private EditText moneyInput;
    /**
     * Set to true just before a button click writes its amount into moneyInput, so that the
     * onTextChanged call this causes uses up the flag instead of clearing the highlight.
     */
    private boolean selectBtn = false;
    /**
     * The amount chosen so far, empty until a button is pressed or text is entered; both
     * setSelectedBackgroud and afterTextChanged overwrite it.
     */
    protected String mPrice = "";
    private ArrayList<String> amt_list;
    private Dialog choosePriceDialog;
    private Dialog moneyInvalidDialog;
    /**
     * Range suffix built in mobileInputAmtView, either " (min-max)" or empty; it is also appended
     * to the invalid-amount dialog text.
     */
    private String moneyRegion;

    @Override
    protected View initLayout(Context context) {
        RelativeLayout.LayoutParams pageRootParams = new RelativeLayout.LayoutParams(_config.pageRoot.params.width, _config.pageRoot.params.height);

        LinearLayout pageRoot = new LinearLayout(context);
        pageRoot.setLayoutParams(pageRootParams);
        pageRoot.setGravity(_config.pageRoot.gravity);
        pageRoot.setOrientation(_config.pageRoot.orientation);
        // The bundle must hold a Product under KEY_PRODUCT_INFO; if it has none, page creation
        // stops with a RuntimeException.
        final Bundle data = getData();
        if (data != null) {
            info = (Product) data.getSerializable(GlobalVars.KEY_PRODUCT_INFO);
            if (info == null) {
                throw new RuntimeException("No Product Selected");
            }

            // A TYPE_ITEM product gets a header with its price and type 2 gets one without; any
            // other type gets no header, and a null header view is skipped.
            if (info.getType() == CommonPayPage.TYPE_ITEM) {
                View headView = PageSectionComponent.getContentHeaderWithPrice(context, data.getString("app_name"), info, _config.withPriceHeader);
                if (headView != null)
                    pageRoot.addView(headView);
            } else if (info.getType() == 2) {
                pageRoot.addView(PageSectionComponent.getContentHeaderWithOutPrice(context, data.getString("app_name"), _config.withoutPriceHeader));
            }
        }
        // The pay_type string is mapped to a PaymentType, and all the amount rules below are read
        // through it, so it must be set before mobilePriceSection runs.
        String type=getData().getString("pay_type");
        mPaymentType = PaymentType.stringToValue(type);

        // Children are added in order: optional header, amount section, then the buy-button part.
        pageRoot.addView(mobilePriceSection(context));
        pageRoot.addView(getBottomPart(context));

        return pageRoot;
    }

    @SuppressLint("RtlHardcoded")
    private LinearLayout mobilePriceSection(Context context) {
        LinearLayout.LayoutParams sectionParams = new LinearLayout.LayoutParams(_config.sectionContainer.params.width, _config.sectionContainer.params.height);
        sectionParams.setMargins(PageUtil.countIntByScreen(_config.sectionContainer.params.marginLeft, screenWidth),
                PageUtil.countIntByScreen(_config.sectionContainer.params.marginTop, screenWidth),
                PageUtil.countIntByScreen(_config.sectionContainer.params.marginRight, screenWidth),
                PageUtil.countIntByScreen(_config.sectionContainer.params.marginBottom, screenWidth));
        LinearLayout mobilePriceSection = new LinearLayout(context);
        mobilePriceSection.setLayoutParams(sectionParams);
        mobilePriceSection.setGravity(_config.sectionContainer.gravity);
        mobilePriceSection.setOrientation(_config.sectionContainer.orientation);
        mobilePriceSection.setBackgroundDrawable(DrawableFactory.createDividerLayers());

        LinearLayout.LayoutParams contentRootParams = new LinearLayout.LayoutParams(_config.contentRoot.params.width, _config.contentRoot.params.height);
        contentRootParams.setMargins(PageUtil.countIntByScreen(_config.contentRoot.params.marginLeft, screenWidth),
                PageUtil.countIntByScreen(_config.contentRoot.params.marginTop, screenWidth),
                PageUtil.countIntByScreen(_config.contentRoot.params.marginRight, screenWidth),
                PageUtil.countIntByScreen(_config.contentRoot.params.marginBottom, screenWidth));
        LinearLayout contentRoot = new LinearLayout(context);
        contentRoot.setOrientation(_config.contentRoot.orientation);
        contentRoot.setLayoutParams(contentRootParams);
        contentRoot.setGravity(_config.contentRoot.gravity);

        if (info == null) {
            throw new RuntimeException("No Product Selected");
        }

        // The amount list decides which controls appear: ["0","10","50"] gives both the button
        // grid and the text field, ["0"] gives only the field, and ["10"] only buttons.
        ArrayList<String> amt_list = (ArrayList<String>) mPaymentType.getType().getType_rule().get(mPaymentType.getName()).getAmt_list();
        boolean isWithBtn = false;
        boolean isWithText = false;
        // an amount of "0" means free input, any other value is a preset button
        for (String flag : amt_list) {
            if (flag.trim().equals("0")) {
                isWithText = true;
            } else {
                isWithBtn = true;
            }
        }

        // The title, the rate line and the grid are added only when at least one non-zero preset
        // exists.
        if (isWithBtn) {
            contentRoot.addView(getChooseAmountTitle(context));
            contentRoot.addView(getRateMsg(context));
            contentRoot.addView(getChooseAmountSection(context));
        }
        if (isWithText) {
            mobileInputAmtView(context, contentRoot);
        }
        mobilePriceSection.addView(contentRoot);
        return mobilePriceSection;
    }

    private void mobileInputAmtView(Context context, ViewGroup father) {
        LinearLayout.LayoutParams txtBtnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView textTitle = new TextView(context);
        // For right-to-left languages the currency code goes before the title text and the text is
        // aligned to the right.
        if (!LocaleUtils.isRtlLanguage()) {
            txtBtnParams.gravity = Gravity.LEFT;
            textTitle.setText(LanguageManager.getString("amountInputTitleTxt") + "(" + info.getCurrencyId() + ")");
        } else {
            txtBtnParams.gravity = Gravity.RIGHT;
            textTitle.setText("(" + info.getCurrencyId() + ")" + LanguageManager.getString("amountInputTitleTxt"));
        }
        textTitle.setTextSize(17f);
        textTitle.setTextColor(ThemeColors.colorGray);
        textTitle.setLayoutParams(txtBtnParams);
        LinearLayout.LayoutParams exitTxtParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                PageUtil.countIntByScreen(70, screenWidth));

        moneyInput = new EditText(context);
        exitTxtParams.setMargins(0, PageUtil.countIntByScreen(15, screenWidth), 0, 0);
        moneyInput.setLayoutParams(exitTxtParams);

        moneyInput.setBackgroundDrawable(DrawableFactory.createStrokedRoundedGradient(ThemeColors.colorWhite, ThemeColors.colorMuted, 2, 4));
        moneyInput.setHintTextColor(ThemeColors.colorMuted);
        moneyInput.setTextSize(17f);
        moneyInput.setTextColor(ThemeColors.colorMuted);

        // The range is shown only when both bounds are non-empty; with min 1 and max 500 it reads
        // " (1-500)" left-to-right and " (500-1)" right-to-left.
        String min = mPaymentType.getType().getType_rule().get(mPaymentType.getName()).getMin_value();
        String max = mPaymentType.getType().getType_rule().get(mPaymentType.getName()).getMax_value();
        if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(max)) {
            if (!LocaleUtils.isRtlLanguage()) {
                moneyRegion = " (" + min + "-" + max + ")";
            } else {
                moneyRegion = " (" + max + "-" + min + ")";
            }

        } else {
            moneyRegion = "";
        }
        moneyInput.setHint(LanguageManager.getString("orderInputHint") + moneyRegion);
        if (!LocaleUtils.isRtlLanguage()) {
            moneyInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            moneyInput.setPadding(PageUtil.countIntByScreen(20, screenWidth), 0, 0, 0);
        } else {
            moneyInput.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            moneyInput.setPadding(0, 0, PageUtil.countIntByScreen(20, screenWidth), 0);
        }
        // Only digits and the decimal point can be typed, so no sign or letters get in; the
        // two-decimal limit is applied later in afterTextChanged.
        moneyInput.setKeyListener(new NumberKeyListener() {

            @Override
            public int getInputType() {
                return InputType.TYPE_NUMBER_FLAG_DECIMAL;
            }

            @Override
            protected char[] getAcceptedChars() {
                char[] numberChars = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '.'};
                return numberChars;
            }
        });
        father.addView(textTitle);
        father.addView(moneyInput);
    }

    private View getChooseAmountTitle(Context context) {
        LinearLayout.LayoutParams txtBtnParams = new LinearLayout.LayoutParams(_config.textTitle.params.width, _config
                .textTitle.params.height);

        TextView textTitle = new TextView(context);
        if (!LocaleUtils.isRtlLanguage()) {
            textTitle.setText(LanguageManager.getString("chooseAmountTitle") + "(" + info.getCurrencyId() + ")");
        } else {
            textTitle.setText("(" + info.getCurrencyId() + ")" + LanguageManager.getString("chooseAmountTitle"));
        }
        textTitle.setTextSize(_config.textTitle.textSize);
        textTitle.setTextColor(_config.textTitle.textColor);
        textTitle.setLayoutParams(txtBtnParams);

        return textTitle;
    }


    private View getRateMsg(Context context) {
        LinearLayout.LayoutParams rateMegParams = new LinearLayout.LayoutParams(_config.textRate.params.width, _config
                .textRate.params.height);

        TextView textRate = new TextView(context);

        if (!LocaleUtils.isRtlLanguage()) {
            // Reads as "1 <currency> = <rate> <product name>", and is mirrored word by word for
            // right-to-left languages.
            textRate.setText("1 " + info.getCurrencyId() + " = " + info.getRate() + " " + info.getName());
        } else {
            textRate.setText(info.getName() + " " + info.getRate() + " = " + info.getCurrencyId() + " 1");
        }
        textRate.setTextSize(_config.textRate.textSize);
        textRate.setTextColor(_config.textRate.textColor);
        textRate.setLayoutParams(rateMegParams);

        return textRate;
    }

    private View getChooseAmountSection(Context context) {
        LinearLayout.LayoutParams btnSectionContainerParams = new LinearLayout.LayoutParams(
                _config.btnSectionContainer.params.width, _config.btnSectionContainer.params.height);
        btnSectionContainerParams.setMargins(PageUtil.countIntByScreen(_config.btnSectionContainer.params.marginLeft,
                screenWidth), PageUtil.countIntByScreen(_config.btnSectionContainer.params.marginTop, screenWidth),
                PageUtil.countIntByScreen(_config.btnSectionContainer.params.marginRight, screenWidth),
                PageUtil.countIntByScreen(_config.btnSectionContainer.params.marginBottom, screenWidth));
        btnSectionContainer = new LinearLayout(context);
        btnSectionContainer.setLayoutParams(btnSectionContainerParams);
        btnSectionContainer.setOrientation(_config.btnSectionContainer.orientation);

        LinearLayout.LayoutParams btnLinearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnLinearLayoutParams.setMargins(0, PageUtil.countIntByScreen(5, screenWidth), 0, PageUtil.countIntByScreen(5,
                screenWidth));

        // The list returned by the rule is stored in the field and then changed in place: zero
        // entries are removed and the rest are sorted, so afterwards it holds only the presets in
        // ascending order.
        amt_list = (ArrayList<String>) mPaymentType.getType().getType_rule().get(mPaymentType.getName()).getAmt_list();
        float textSize = 17f;

        for (int i = 0; i < amt_list.size(); i++) {
            String amt=amt_list.get(i);
            // Entries are parsed with Double.valueOf, so "0" and "0.00" both count as free input
            // and are dropped; i-- steps back after the removal so the element that shifted into
            // slot i is not skipped. A non-numeric entry throws NumberFormatException.
            if (Double.valueOf(amt) == 0){
                amt_list.remove(i);
                i--;
            }
            // Long amounts shrink the text shared by all buttons: a length of 8 gives 17 - (8 - 4)
            // = 13. Because textSize is overwritten on each pass, the last entry longer than six
            // characters decides the size.
            if (amt.length() > 6) {
                textSize = 17f - (amt.length() - 4);
            }
        }
        // The sort is numeric, not by string, so "20" comes before "100".
        Collections.sort(amt_list, new Comparator<Object>() {
            @Override
            public int compare(Object object1, Object object2) {

                return compareAmounts((String) object1, (String) object2);
            }

            public int compareAmounts(String string1, String string2) {
                return (Double.valueOf(string1)).compareTo((Double.valueOf(string2)));
            }
        });
        // A weight of 1 on every slot splits each row's width equally among its three slots.
        LinearLayout.LayoutParams amountBtnLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                PageUtil.countIntByScreen(60, screenWidth), 1f);
        amountBtnLayoutParams.setMargins(3, 0, 3, 0);

        // btnNum is used later by setSelectedBackgroud to bound its id scan, so it must match the
        // number of buttons created here.
        btnNum = amt_list.size();
        // three buttons per row
        int groupSize = 0;
        // Number of rows is btnNum / 3 rounded up: 7 amounts give 3 rows, 6 give 2, and an empty
        // list gives none.
        if (btnNum % 3 != 0) {
            groupSize = btnNum / 3 + 1;
        } else {
            groupSize = btnNum / 3;
        }

        for (int i = 0; i < groupSize; i++) {
            LinearLayout btnLinearLayout = new LinearLayout(context);
            btnLinearLayout.setLayoutParams(btnLinearLayoutParams);
            btnLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (int j = 0; j < 3; j++) {
                // Slots past the last amount get empty spacers with the same weight, so buttons in
                // a short final row keep the width of the other buttons; 7 amounts leave one
                // button and two spacers in row three.
                if (i * 3 + j < btnNum) {
                    Button button = new Button(context);
                    // i * 3 + j is the index into the sorted list, so the id and the button text
                    // always refer to the same amount.
                    button.setId(buttonIdBase + i * 3 + j);
                    button.setGravity(Gravity.CENTER);
                    button.setLayoutParams(amountBtnLayoutParams);
                    button.setBackgroundDrawable(DrawableFactory.createStrokedRoundedGradient(ThemeColors.colorWhite,
                            -23534, 2, 4));
                    button.setTextColor(-23534);
                    final String text = amt_list.get(i * 3 + j) + "";
                    button.setText(text);
                    button.setSingleLine(true);
                    button.setTextSize(textSize);

                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Logs.trace("PaymentAmtListPage:amt select:" + text);

                            // Highlighting and the price update are both handled by
                            // setSelectedBackgroud, using the clicked view's id.
                            setSelectedBackgroud(btnSectionContainer, v.getId());
                        }
                    });

                    btnLinearLayout.addView(button);
                } else {
                    LinearLayout btnSpace = new LinearLayout(context);
                    btnSpace.setLayoutParams(amountBtnLayoutParams);
                    btnLinearLayout.addView(btnSpace);
                }

            }
            btnSectionContainer.addView(btnLinearLayout);

        }
        return btnSectionContainer;
    }

    /**
     * Scans ids buttonIdBase through buttonIdBase + btnNum - 1 inside the given view: the matching
     * button is filled and gets white text, and every other button is reset to the outlined look.
     * An id of -1 matches none, so every button is reset and mPrice is left as it was.
     */
    private void setSelectedBackgroud(View viewGroup, int selecdId) {
        for (int i = 0; i < btnNum; i++) {
            int id = buttonIdBase + i;
            Button btn = (Button) viewGroup.findViewById(id);
            if (id == selecdId) {
                // The flag is set before moneyInput.setText, because setText fires onTextChanged
                // at once and that handler must see the flag to keep this highlight.
                selectBtn = true;
                btn.setBackgroundDrawable(DrawableFactory.createStrokedRoundedGradient(-23534,
                        -23534, 2, 4));
                btn.setTextColor(ThemeColors.colorWhite);
                if (moneyInput != null) moneyInput.setText("" + btn.getText());
                mPrice = "" + btn.getText();
            } else {
                btn.setBackgroundDrawable(DrawableFactory.createStrokedRoundedGradient(ThemeColors.colorWhite,
                        -23534, 2, 4));
                btn.setTextColor(-23534);
            }
        }
    }

    //paymentAmtList Page Dialogs

    protected void showSelectPriceDialog() {

        // The dialog is created only on the first call and then reused; its OK callback just
        // dismisses it, and a second show while it is visible is skipped.
        if (choosePriceDialog == null) {
            choosePriceDialog = DialogHelper.createOkDialog(baseContext, screenWidth, LanguageManager.getString("tips"),
                    LanguageManager.getString("amountSelectTips"),
                    LanguageManager.getString("OkBtnTxt"), false, new ABSCallBack() {
                        @Override
                        public void call(Object... params) {
                            if (choosePriceDialog != null && choosePriceDialog.isShowing()) choosePriceDialog
                                    .dismiss();
                        }
                    });
        }
        if (!choosePriceDialog.isShowing()) choosePriceDialog.show();

    }


    protected void showMoneyInvalidDialog() {

        // Built once, so the message keeps the moneyRegion value it had when this method first
        // ran.
        if (moneyInvalidDialog == null) {

            moneyInvalidDialog = DialogHelper.createOkDialog(baseContext, screenWidth, LanguageManager.getString("tips"),

                    LanguageManager.getString("moneyInvalidTips") + moneyRegion,
                    LanguageManager.getString("OkBtnTxt"), false, new ABSCallBack() {
                        @Override
                        public void call(Object... params) {
                            if (moneyInvalidDialog != null && moneyInvalidDialog.isShowing()) moneyInvalidDialog
                                    .dismiss();
                        }
                    });
        }
        if (!moneyInvalidDialog.isShowing()) moneyInvalidDialog.show();
    }

    protected LinearLayout getBottomPart(Context context) {
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(_config.bottom.params.width, _config
                .bottom.params.height);
        bottomParams.setMargins(PageUtil.countIntByScreen(_config.bottom.params.marginLeft, screenWidth),
                PageUtil.countIntByScreen(_config.bottom.params.marginTop, screenWidth),
                PageUtil.countIntByScreen(_config.bottom.params.marginRight, screenWidth),
                PageUtil.countIntByScreen(_config.bottom.params.marginBottom, screenWidth));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setLayoutParams(bottomParams);
        bottom.setOrientation(_config.bottom.orientation);
        bottom.setGravity(_config.bottom.gravity);

        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(_config.exitBtn.params.width, _config
                .exitBtn.params.height);
        buttonParams.setMargins(PageUtil.countIntByScreen(_config.exitBtn.params.marginLeft, screenWidth),
                PageUtil.countIntByScreen(_config.exitBtn.params.marginTop, screenWidth),
                PageUtil.countIntByScreen(_config.exitBtn.params.marginRight, screenWidth),
                PageUtil.countIntByScreen(_config.exitBtn.params.marginBottom, screenWidth));

        mBuyBtn = new Button(context);
        mBuyBtn.setText(LanguageManager.getString("buyBtnTxt"));
        // A state drawable made of two rounded shapes, both with a corner radius of 33
        // screen-scaled units.
        Drawable backToGameBtnDrawable = DrawableFactory.createStateDrawable(DrawableFactory.createRoundedDrawable
                (ThemeColors.colorOrange, PageUtil.countIntByScreen(33, screenWidth)), DrawableFactory
                .createRoundedDrawable(-1338617, PageUtil.countIntByScreen(33, screenWidth)));
        mBuyBtn.setBackgroundDrawable(backToGameBtnDrawable);
        mBuyBtn.setTextColor(_config.exitBtn.textColor);
        mBuyBtn.setTextSize(_config.exitBtn.textSize);
        mBuyBtn.setLayoutParams(buttonParams);
        // The width is 80% of the screen; measure(0, 0) uses unspecified specs to get the button's
        // natural height for that text and size.
        mBuyBtn.setWidth((int) (screenWidth * 0.8));
        mBuyBtn.measure(0, 0);
        int measuredHeight = mBuyBtn.getMeasuredHeight();
        int minHeight = PageUtil.countIntByScreen(60, screenWidth);
        // The height is raised to at least 60 screen-scaled units. Because buttonParams is the
        // same object already passed to setLayoutParams, setting its height here applies to the
        // button.
        if (measuredHeight <= minHeight) {
            measuredHeight = minHeight;
        }
        buttonParams.height = measuredHeight;
        bottom.addView(mBuyBtn);
        return bottom;
    }

    @Override
    protected void initData(Context context) {

    }

    @Override
    protected void initListener(Context context) {
        // The watcher is attached only when the free-input field was built, which means the amount
        // list contained a "0" entry.
        if (moneyInput != null) {
            moneyInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // A change made by a button click uses up selectBtn and keeps the highlight;
                    // any other change, such as typing, calls setSelectedBackgroud with -1 to
                    // reset every button.
                    if (selectBtn) {
                        selectBtn = false;
                    } else {
                        setSelectedBackgroud(btnSectionContainer, -1);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String str = s.toString();
                    // keep at most two decimal places
                    if (str.indexOf('.') != -1 && str.length() - str.indexOf('.') >= 3) {
                        s.delete(str.indexOf('.') + 3, str.length());
                    }
                    // Reads the field after trimming, so mPrice always matches the text on screen.
                    mPrice = moneyInput.getText().toString();
                }
            });
        }

    }

    @Override
    public void onConfigurationChanged(Context context) {
        Logs.trace("PaymentAmtListPage:onConfigurationChanged");
    }

    @Override
    protected void setLogoLayout(LinearLayout logoLayout) {
        // Unless parentPage equals 10002, the logo area is replaced with a back image; for that
        // value the logo stays and onBackPressed returns true, so the back press is consumed.
        if (parentPage != 10002) {
            logoLayout.removeAllViews();
            logoLayout.addView(getTitleBackImage(baseContext));
        }
    }

    protected void showOrderCreateFailDialog(String errorCode) {
        // The error code is turned into a message using the current payment type and product, then
        // passed to the shared fail dialog.
        String content = UIUtil.getMsgByErrorCode(errorCode, mPaymentType, info);
        showFailDialog(content);
    }

    @Override
    public boolean onBackPressed() {
        // With parentPage 10002 the back press is consumed here and the base class is never asked.
        if (parentPage != 10002)
            return super.onBackPressed();
        else return true;
    }
}
