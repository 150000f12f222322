/*
 * Builds the settings for the SMS payment page where a mobile number is entered, covering a title
 * and a rate text, a button section, a bottom area with an exit button, and two header variants
 * (with and without price). The same parse-or-default pattern is used as in the other page
 * configs: any missing key or nested parse error discards the whole parse, logs it, and fills a
 * fresh object with defaults. Of these defaults, only the content root's gravity depends on
 * whether the language is right-to-left.
 */
package com.brivovia.payment.ui.config;

import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.ui.style.ThemeColors;
import com.brivovia.payment.lib.ui.style.LocaleUtils;
import com.brivovia.payment.ui.config.cmpconf.ButtonConfig;
import com.brivovia.payment.ui.config.cmpconf.ContentHeaderConfig;
import com.brivovia.payment.ui.config.cmpconf.LinearLayoutConfig;
import com.brivovia.payment.ui.config.cmpconf.TextViewConfig;

import org.json.JSONObject;

public class SMSPayMobileInputPageConfig {
    private static String Tag = "SMSPayMobileInputPageConfig";

    public LinearLayoutConfig pageRoot;
    public LinearLayoutConfig sectionContainer;
    public LinearLayoutConfig contentRoot;
    public TextViewConfig textTitle;
    public TextViewConfig textRate;
    public LinearLayoutConfig btnSectionContainer;
    public LinearLayoutConfig bottom;
    public ButtonConfig exitBtn;
    public ContentHeaderConfig.HeaderWithPriceConfig withPriceHeader;
    public ContentHeaderConfig.HeaderWithOutPriceConfig withoutPriceHeader;


    /**
     * All ten keys are required. Reading stops at the first failure, so later keys are never read
     * and the partly filled object is dropped.
     */
    public static SMSPayMobileInputPageConfig prase(JSONObject config) {
        SMSPayMobileInputPageConfig obj = new SMSPayMobileInputPageConfig();
        try {
            obj.pageRoot = LinearLayoutConfig.prase(config.getJSONObject("pageRoot"));
            obj.sectionContainer = LinearLayoutConfig.prase(config.getJSONObject("sectionContainer"));
            obj.contentRoot = LinearLayoutConfig.prase(config.getJSONObject("contentRoot"));
            obj.textTitle = TextViewConfig.prase(config.getJSONObject("textTitle"));
            obj.textRate = TextViewConfig.prase(config.getJSONObject("textRate"));
            obj.btnSectionContainer = LinearLayoutConfig.prase(config.getJSONObject("btnSectionContainer"));
            obj.bottom = LinearLayoutConfig.prase(config.getJSONObject("bottom"));
            obj.exitBtn = ButtonConfig.prase(config.getJSONObject("exitBtn"));
            obj.withPriceHeader = ContentHeaderConfig.HeaderWithPriceConfig.prase(config.getJSONObject("withPriceHeader"));
            obj.withoutPriceHeader = ContentHeaderConfig.HeaderWithOutPriceConfig.prase(config.getJSONObject("withoutPriceHeader"));

        } catch (Exception e) {
            // 6074 identifies this page config in the log, next to 6073 and 6075 in the sibling
            // configs.
            Logs.e(Tag, "Gen Config Fail Msg:" + e.getMessage() + ",Use Default Config", 6074);

            obj = new SMSPayMobileInputPageConfig();
            initDefaultConfig(obj);
        }

        return obj;
    }

    /**
     * Assigns every field, including both header variants, so whichever header the page uses is
     * non-null after a failed parse.
     */
    private static void initDefaultConfig(SMSPayMobileInputPageConfig obj) {
        obj.pageRoot = new LinearLayoutConfig();
        obj.pageRoot.params.width = LayoutParams.MATCH_PARENT;
        obj.pageRoot.params.height = LayoutParams.WRAP_CONTENT;
        obj.pageRoot.orientation = LinearLayout.VERTICAL;
        obj.pageRoot.gravity = Gravity.CENTER;

        obj.sectionContainer = new LinearLayoutConfig();
        obj.sectionContainer.params.width = LayoutParams.MATCH_PARENT;
        obj.sectionContainer.params.height = LayoutParams.WRAP_CONTENT;
        obj.sectionContainer.params.marginLeft = 0;
        obj.sectionContainer.params.marginTop = 6;
        obj.sectionContainer.params.marginRight = 0;
        obj.sectionContainer.params.marginBottom = 10;
        obj.sectionContainer.orientation = LinearLayout.VERTICAL;
        obj.sectionContainer.gravity = Gravity.CENTER_VERTICAL;

        obj.contentRoot = new LinearLayoutConfig();
        obj.contentRoot.params.width = LayoutParams.MATCH_PARENT;
        obj.contentRoot.params.height = LayoutParams.MATCH_PARENT;
        // contentRoot is inset by 30 on both sides and 15 above and below, so its content sits
        // inside the section rather than touching its edges.
        obj.contentRoot.params.marginLeft = 30;
        obj.contentRoot.params.marginTop = 15;
        obj.contentRoot.params.marginRight = 30;
        obj.contentRoot.params.marginBottom = 15;
        obj.contentRoot.orientation = LinearLayout.VERTICAL;
        // Only this block depends on direction. Children align left for left-to-right languages
        // and right for right-to-left ones.
        if(!LocaleUtils.isRtlLanguage())
        {
        	obj.contentRoot.gravity = Gravity.LEFT;
        }
        else
        {
        	obj.contentRoot.gravity = Gravity.RIGHT;
        }
        
     

        obj.textTitle = new TextViewConfig();
        obj.textTitle.params.width = LayoutParams.WRAP_CONTENT;
        obj.textTitle.params.height = LayoutParams.WRAP_CONTENT;

        obj.textTitle.textSize = 17;
        obj.textTitle.textColor = ThemeColors.colorGray;

        obj.textRate = new TextViewConfig();
        obj.textRate.params.width = LayoutParams.WRAP_CONTENT;
        obj.textRate.params.height = LayoutParams.WRAP_CONTENT;

        obj.textRate.textSize = 17;
        // Same size as the title, but orange instead of gray.
        obj.textRate.textColor = ThemeColors.colorOrange;

        obj.btnSectionContainer = new LinearLayoutConfig();
        obj.btnSectionContainer.params.width = LayoutParams.MATCH_PARENT;
        obj.btnSectionContainer.params.height = LayoutParams.WRAP_CONTENT;
        obj.btnSectionContainer.params.marginLeft = 0;
        obj.btnSectionContainer.params.marginTop = 15;
        obj.btnSectionContainer.params.marginRight = 0;
        obj.btnSectionContainer.params.marginBottom = 15;
        obj.btnSectionContainer.orientation = LinearLayout.VERTICAL;

        // The bottom area centers its children and keeps 30 on each side and below, with 10 above.
        obj.bottom = new LinearLayoutConfig();
        obj.bottom.params.width = LayoutParams.MATCH_PARENT;
        obj.bottom.params.height = LayoutParams.WRAP_CONTENT;
        obj.bottom.orientation = LinearLayout.VERTICAL;
        obj.bottom.gravity = Gravity.CENTER;
        obj.bottom.params.marginLeft = 30;
        obj.bottom.params.marginTop = 10;
        obj.bottom.params.marginRight = 30;
        obj.bottom.params.marginBottom = 30;

        // The exit button wraps its text width at a fixed height of 60. It is centered and has
        // only a 10 top margin.
        obj.exitBtn = new ButtonConfig();
        obj.exitBtn.params.width = LayoutParams.WRAP_CONTENT;
        obj.exitBtn.params.height = 60;
        obj.exitBtn.textColor = ThemeColors.colorWhite;
        obj.exitBtn.textSize = 18.5f;
        obj.exitBtn.params.marginLeft = 0;
        obj.exitBtn.params.marginTop = 10;
        obj.exitBtn.params.marginRight = 0;
        obj.exitBtn.params.marginBottom = 0;
        obj.exitBtn.gravity = Gravity.CENTER;

        // Each header gets a new instance that is then filled by that header class's own default
        // initializer.
        obj.withPriceHeader = new ContentHeaderConfig.HeaderWithPriceConfig();
        ContentHeaderConfig.HeaderWithPriceConfig.initDefaultConfig(obj.withPriceHeader);

        obj.withoutPriceHeader = new ContentHeaderConfig.HeaderWithOutPriceConfig();
        ContentHeaderConfig.HeaderWithOutPriceConfig.initDefaultConfig(obj.withoutPriceHeader);

    }
}
