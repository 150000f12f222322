/*
 * Builds the settings for the SMS payment page shown while a message is being sent, covering a
 * centered tips text, a bottom area holding an exit button and a "had sent" button, and a header
 * with an icon. The same parse-or-default pattern as the other page configs applies: a missing key
 * or nested parse error discards the whole parse, logs it, and fills a fresh object with defaults.
 * Unlike the other page configs, none of these defaults depend on LocaleUtils, because every
 * horizontal value is symmetric.
 */
package com.brivovia.payment.ui.config;

import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.ui.style.ThemeColors;
import com.brivovia.payment.ui.config.cmpconf.ButtonConfig;
import com.brivovia.payment.ui.config.cmpconf.ContentHeaderConfig;
import com.brivovia.payment.ui.config.cmpconf.LinearLayoutConfig;
import com.brivovia.payment.ui.config.cmpconf.TextViewConfig;

import org.json.JSONObject;

public class SMSPayMsgSendingPageConfig {
    private static String Tag = "SMSPayMsgSendingPageConfig";

    public LinearLayoutConfig pageRoot;
    public LinearLayoutConfig contentRoot;
    public TextViewConfig tips;
    public LinearLayoutConfig bottom;
    public ButtonConfig exitBtn;
    public ButtonConfig hadSentBtn;
    public ContentHeaderConfig.HeaderWithIconConfig withIconHeader;



    /**
     * All seven keys are required, and any exception, including a null config, falls through to
     * the defaults.
     */
    public static SMSPayMsgSendingPageConfig prase(JSONObject config) {
        SMSPayMsgSendingPageConfig obj = new SMSPayMsgSendingPageConfig();
        try {
            obj.pageRoot =LinearLayoutConfig.prase(config.getJSONObject("pageRoot"));
            obj.contentRoot =LinearLayoutConfig.prase(config.getJSONObject("contentRoot"));
            obj.tips = TextViewConfig.prase(config.getJSONObject("tips"));
            obj.bottom  =LinearLayoutConfig.prase(config.getJSONObject("bottom"));
            obj.exitBtn =ButtonConfig.prase(config.getJSONObject("exitBtn"));
            obj.hadSentBtn  =ButtonConfig.prase(config.getJSONObject("hadSentBtn"));
            obj.withIconHeader =ContentHeaderConfig.HeaderWithIconConfig.prase(config.getJSONObject("withIconHeader"));


        } catch (Exception e) {
            // 6075 distinguishes this page config's failures in the log from those of the sibling
            // configs.
            Logs.e(Tag, "Gen Config Fail Msg:" + e.getMessage() + ",Use Default Config", 6075);

            obj = new SMSPayMsgSendingPageConfig();
            initDefaultConfig(obj);
        }

        return obj;
    }

    private static void initDefaultConfig(SMSPayMsgSendingPageConfig obj) {
        obj.pageRoot = new LinearLayoutConfig();
        obj.pageRoot.params.width = LayoutParams.MATCH_PARENT;
        obj.pageRoot.params.height = LayoutParams.WRAP_CONTENT;
        obj.pageRoot.orientation = LinearLayout.VERTICAL;
        obj.pageRoot.gravity = Gravity.CENTER;


        obj.contentRoot = new LinearLayoutConfig();
        obj.contentRoot.params.width = LayoutParams.MATCH_PARENT;
        obj.contentRoot.params.height = LayoutParams.WRAP_CONTENT;
        obj.contentRoot.orientation = LinearLayout.VERTICAL;
        obj.contentRoot.gravity = Gravity.CENTER;

        // The tips text is centered with 40 of margin on both sides, so the same values serve
        // left-to-right and right-to-left languages.
        obj.tips = new TextViewConfig();
        obj.tips.params.width = LayoutParams.MATCH_PARENT;
        obj.tips.params.height = LayoutParams.WRAP_CONTENT;
        obj.tips.textColor= ThemeColors.colorGray;
        obj.tips.textSize= 17;
        obj.tips.params.marginLeft= 40;
        obj.tips.params.marginTop= 0;
        obj.tips.params.marginRight= 40;
        obj.tips.params.marginBottom=0;
        obj.tips.gravity=Gravity.CENTER;

        obj.bottom = new LinearLayoutConfig();
        obj.bottom.params.width = LayoutParams.MATCH_PARENT;
        obj.bottom.params.height = LayoutParams.WRAP_CONTENT;
        obj.bottom.orientation = LinearLayout.VERTICAL;
        obj.bottom.gravity = Gravity.CENTER;
        obj.bottom.params.marginLeft = 30;
        obj.bottom.params.marginTop = 20;
        obj.bottom.params.marginRight = 30;
        obj.bottom.params.marginBottom = 20;

        // The exit and had-sent buttons get identical defaults: full width, weight 1, a fixed
        // height of 60 and 4 of margin on every side.
        obj.exitBtn = new ButtonConfig();
        obj.exitBtn.params.width = LayoutParams.MATCH_PARENT;
        obj.exitBtn.params.height = 60;
        obj.exitBtn.params.weight = 1;
        obj.exitBtn.textColor = ThemeColors.colorWhite;
        obj.exitBtn.textSize = 18.5f;
        obj.exitBtn.params.marginLeft = 4;
        obj.exitBtn.params.marginTop = 4;
        obj.exitBtn.params.marginRight = 4;
        obj.exitBtn.params.marginBottom = 4;
        obj.exitBtn.gravity = Gravity.CENTER;

        obj.hadSentBtn = new ButtonConfig();
        obj.hadSentBtn.params.width = LayoutParams.MATCH_PARENT;
        obj.hadSentBtn.params.height = 60;
        obj.hadSentBtn.params.weight  = 1;
        obj.hadSentBtn.textColor = ThemeColors.colorWhite;
        obj.hadSentBtn.textSize = 18.5f;
        obj.hadSentBtn.params.marginLeft = 4;
        obj.hadSentBtn.params.marginTop = 4;
        obj.hadSentBtn.params.marginRight = 4;
        obj.hadSentBtn.params.marginBottom = 4;
        obj.hadSentBtn.gravity = Gravity.CENTER;

        // The icon header is created here and filled by its own class's default initializer.
        obj.withIconHeader = new ContentHeaderConfig.HeaderWithIconConfig();
        ContentHeaderConfig.HeaderWithIconConfig.initDefaultConfig(obj.withIconHeader);

    }
}
