/*
 * Maps an API error code to a localized message. The two amount-limit codes add the payment type's
 * min or max rule value and the product's currency; other codes fall back to fixed texts.
 */
package com.brivovia.payment.ui.page;

import android.text.TextUtils;

import com.brivovia.payment.biz.entity.PaymentType;
import com.brivovia.payment.lib.language.LanguageManager;
import com.brivovia.payment.sdk.Product;

/**
 * Get  error messages by api error code.
 */
public class UIUtil {


    /**
     * @param errorCode    api error code.
     * @param paymentType  The selected payment type
     */
    public static String getMsgByErrorCode(String errorCode, PaymentType paymentType, Product productInfo) {

        // Returned unchanged if anything below throws, such as a null payment type, a missing rule
        // or a null error code.
        String msg = "pay fail";

        try {
            // Both bounds are read first, so a payment type with no rule under its name ends in
            // the fallback, even for codes that need no bound.
            String min_value = paymentType.getType().getType_rule().get(paymentType.getName()).getMin_value();
            String max_value = paymentType.getType().getType_rule().get(paymentType.getName()).getMax_value();

            // These nine codes, matched without regard to case, are looked up directly as their
            // own string keys.
            if (errorCode.equalsIgnoreCase("INVALID_ORDER_ID") || errorCode.equalsIgnoreCase("ORDER_EXISTS") || errorCode.equalsIgnoreCase("UNSUPPORT_AMOUNT")
                    || errorCode.equalsIgnoreCase("INVALID_ATTACH_INFO") || errorCode.equalsIgnoreCase("INVALID_NOTIFY_URL") || errorCode.equalsIgnoreCase("INVALID_PAY_TYPE")
                    || errorCode.equalsIgnoreCase("ORDER_NOT_EXISTS") || errorCode.equalsIgnoreCase("INVALID_COUNTRY_ID") || errorCode.equalsIgnoreCase("INVALID_CURRENCY_ID")) {

                msg = LanguageManager.getString(errorCode);

            } else if (errorCode.equalsIgnoreCase("INVALID_AMOUNT_MAX")) {
                if (!TextUtils.isEmpty(max_value)) {
                    // Example: max_value "500" gives the localized prefix, then " 500 ", then the
                    // product's currency id.
                    msg = LanguageManager.getString("INVALID_AMOUNT_MAX") + " " + max_value + " " + productInfo.getCurrencyId();
                } else {
                    // An empty bound falls back to the generic unsupported-amount text.
                    msg = LanguageManager.getString("UNSUPPORT_AMOUNT");
                }

            } else if (errorCode.equalsIgnoreCase("INVALID_AMOUNT_MIN")) {
                if (!TextUtils.isEmpty(min_value)) {
                    msg = LanguageManager.getString("INVALID_AMOUNT_MIN") + " " + min_value + " " + productInfo.getCurrencyId();

                } else {
                    msg = LanguageManager.getString("UNSUPPORT_AMOUNT");
                }

            } else {
                //Prompt incorrect order information
                msg = LanguageManager.getString("orderCreatintgFailTips");
            }
        } catch (Exception e) {

        }
        return msg;

    }

}
