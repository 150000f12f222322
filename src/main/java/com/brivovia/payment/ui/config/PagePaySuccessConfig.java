/*
 * Holds the layout settings for the payment-success page: root and content containers, a text
 * line, a bottom area with an exit button, and three header variants. prase fills each field from
 * the JSON key of the same name through the matching component parser. If any key is missing or
 * any step throws, the whole object is replaced by one built from hard-coded defaults, so a
 * returned object never mixes parsed and default values.
 */
package com.brivovia.payment.ui.config;

import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.ui.style.LocaleUtils;
import com.brivovia.payment.lib.ui.style.ThemeColors;
import com.brivovia.payment.ui.config.cmpconf.ButtonConfig;
import com.brivovia.payment.ui.config.cmpconf.ContentHeaderConfig;
import com.brivovia.payment.ui.config.cmpconf.ContentHeaderConfig.HeaderWithIconConfig;
import com.brivovia.payment.ui.config.cmpconf.ContentHeaderConfig.HeaderWithOutPriceConfig;
import com.brivovia.payment.ui.config.cmpconf.ContentHeaderConfig.HeaderWithPriceConfig;
import com.brivovia.payment.ui.config.cmpconf.LinearLayoutConfig;
import com.brivovia.payment.ui.config.cmpconf.TextViewConfig;

import org.json.JSONObject;

/*充值 成功 页面配置*/
public class PagePaySuccessConfig {

    private static String Tag = "PagePaySuccessConfig";

    public LinearLayoutConfig pageRoot;
    public LinearLayoutConfig contentRoot;
    public TextViewConfig payTxt;
    public LinearLayoutConfig bottom;
    public ButtonConfig exitBtn;

    /**
     * All three header variants are filled both by prase and by the defaults; this class does not
     * choose between them.
     */
    public ContentHeaderConfig.HeaderWithPriceConfig withPriceHeader;

    public ContentHeaderConfig.HeaderWithOutPriceConfig withoutPriceHeader;

    public ContentHeaderConfig.HeaderWithIconConfig withIconHeader;


    public static PagePaySuccessConfig prase(JSONObject config) {
        PagePaySuccessConfig obj = new PagePaySuccessConfig();

        // getJSONObject throws JSONException for a missing key or one that is not an object. A
        // null config throws NullPointerException on the first call. Both land in the catch below.
        try {
            JSONObject jsonObj = config;

            obj.pageRoot = LinearLayoutConfig.prase(jsonObj.getJSONObject("pageRoot"));
            obj.contentRoot = LinearLayoutConfig.prase(jsonObj.getJSONObject("contentRoot"));
            obj.payTxt = TextViewConfig.prase(jsonObj.getJSONObject("payTxt"));
            obj.bottom = LinearLayoutConfig.prase(jsonObj.getJSONObject("bottom"));
            obj.exitBtn = ButtonConfig.prase(jsonObj.getJSONObject("exitBtn"));

            obj.withPriceHeader = HeaderWithPriceConfig.prase(jsonObj.getJSONObject("withPriceHeader"));
            obj.withoutPriceHeader = HeaderWithOutPriceConfig.prase(jsonObj.getJSONObject("withoutPriceHeader"));
            obj.withIconHeader = HeaderWithIconConfig.prase(jsonObj.getJSONObject("withIconHeader"));

        } catch (Exception e) {
            Logs.e(Tag, "Gen Config Fail Msg:" + e.getMessage() + ",Use Default Config", 6066);

            // A fresh instance is made so that fields parsed before the failure are dropped and
            // every field comes from the defaults.
            obj = new PagePaySuccessConfig();
            initDefaultConfig(obj);
        }

        return obj;
    }

    /**
     * Builds the fallback: full-width vertical containers, fixed text sizes and margins, and
     * content gravity that follows the text direction.
     */
    private static void initDefaultConfig(PagePaySuccessConfig obj) {

        obj.pageRoot = new LinearLayoutConfig();
        obj.pageRoot.params.width = LayoutParams.MATCH_PARENT;
        obj.pageRoot.params.height = LayoutParams.WRAP_CONTENT;
        obj.pageRoot.orientation = LinearLayout.VERTICAL;
        obj.pageRoot.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

        obj.contentRoot = new LinearLayoutConfig();
        obj.contentRoot.params.width = LayoutParams.MATCH_PARENT;
        obj.contentRoot.params.height = LayoutParams.WRAP_CONTENT;
        obj.contentRoot.orientation = LinearLayout.VERTICAL;

        // Content aligns to the reading edge, left for left-to-right languages and right for RTL,
        // and is vertically centered in both cases.
        if (!LocaleUtils.isRtlLanguage()) {
            obj.contentRoot.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        } else {
            obj.contentRoot.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        }

        obj.payTxt = new TextViewConfig();
        obj.payTxt.params.width = LayoutParams.MATCH_PARENT;
        obj.payTxt.params.height = LayoutParams.WRAP_CONTENT;
        obj.payTxt.textColor = ThemeColors.colorGray;
        obj.payTxt.textSize = 17f;
        // Equal side margins of 40 keep the text symmetric, so it needs no RTL branch.
        obj.payTxt.params.marginLeft = 40;
        obj.payTxt.params.marginTop = 0;
        obj.payTxt.params.marginRight = 40;
        obj.payTxt.params.marginBottom = 0;
        obj.payTxt.gravity = Gravity.CENTER;

        obj.bottom = new LinearLayoutConfig();
        obj.bottom.params.width = LayoutParams.MATCH_PARENT;
        obj.bottom.params.height = LayoutParams.WRAP_CONTENT;
        obj.bottom.orientation = LinearLayout.VERTICAL;
        obj.bottom.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        obj.bottom.params.marginLeft = 30;
        obj.bottom.params.marginTop = 10;
        obj.bottom.params.marginRight = 30;
        obj.bottom.params.marginBottom = 30;

        obj.exitBtn = new ButtonConfig();
        obj.exitBtn.params.width = LayoutParams.WRAP_CONTENT;
        // The button keeps a fixed height of 60 while its width wraps its text.
        obj.exitBtn.params.height = 60;
        obj.exitBtn.textColor = ThemeColors.colorWhite;
        obj.exitBtn.textSize = 18.5f;
        obj.exitBtn.params.marginLeft = 0;
        obj.exitBtn.params.marginTop = 10;
        obj.exitBtn.params.marginRight = 0;
        obj.exitBtn.params.marginBottom = 0;
        obj.exitBtn.gravity = Gravity.CENTER;


        // Header defaults live in the header classes; each new instance is handed to its own
        // class's initDefaultConfig.
        obj.withPriceHeader = new HeaderWithPriceConfig();
        HeaderWithPriceConfig.initDefaultConfig(obj.withPriceHeader);

        obj.withoutPriceHeader = new HeaderWithOutPriceConfig();
        HeaderWithOutPriceConfig.initDefaultConfig(obj.withoutPriceHeader);

        obj.withIconHeader = new HeaderWithIconConfig();
        HeaderWithIconConfig.initDefaultConfig(obj.withIconHeader);


    }


}
