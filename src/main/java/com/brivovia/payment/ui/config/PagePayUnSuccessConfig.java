/*
 * Holds the layout settings for the payment-not-completed page: containers, five text lines, a
 * bottom area with an exit button and an icon header. prase reads each of these from its JSON key
 * of the same name. Any missing key or thrown exception discards the partly filled object and
 * returns one built by initDefaultConfig instead. The defaults give the first line a larger size
 * and gray color and the other four a smaller muted style, and they align all five lines to the
 * reading edge of the current language.
 */
package com.brivovia.payment.ui.config;

import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.ui.style.LocaleUtils;
import com.brivovia.payment.lib.ui.style.ThemeColors;
import com.brivovia.payment.ui.config.cmpconf.ButtonConfig;
import com.brivovia.payment.ui.config.cmpconf.ContentHeaderConfig.HeaderWithIconConfig;
import com.brivovia.payment.ui.config.cmpconf.LinearLayoutConfig;
import com.brivovia.payment.ui.config.cmpconf.TextViewConfig;

import org.json.JSONObject;

/**充值未成功页面配置*/
public class PagePayUnSuccessConfig {

    private static String Tag = "PagePayUnSuccessConfig";

    public LinearLayoutConfig pageRoot;
    public LinearLayoutConfig contentRoot;
    public TextViewConfig textView1;
    public TextViewConfig textView2;
    public TextViewConfig textView3;
    public TextViewConfig textView4;
    public TextViewConfig textView5;
    public LinearLayoutConfig bottom;
    public ButtonConfig exitBtn;
    public HeaderWithIconConfig withIconHeader;

    public static PagePayUnSuccessConfig prase(JSONObject config) {
        PagePayUnSuccessConfig obj = new PagePayUnSuccessConfig();
        // A null config, or a missing key such as textView3, throws inside this block. The catch
        // then rebuilds everything from defaults rather than keeping textView1 and textView2.
        try {
            JSONObject jsonObj = config;

            obj.pageRoot = LinearLayoutConfig.prase(jsonObj.getJSONObject("pageRoot"));
            obj.contentRoot = LinearLayoutConfig.prase(jsonObj.getJSONObject("contentRoot"));

            obj.textView1 = TextViewConfig.prase(jsonObj.getJSONObject("textView1"));
            obj.textView2 = TextViewConfig.prase(jsonObj.getJSONObject("textView2"));
            obj.textView3 = TextViewConfig.prase(jsonObj.getJSONObject("textView3"));
            obj.textView4 = TextViewConfig.prase(jsonObj.getJSONObject("textView4"));
            obj.textView5 = TextViewConfig.prase(jsonObj.getJSONObject("textView5"));

            obj.bottom = LinearLayoutConfig.prase(jsonObj.getJSONObject("bottom"));
            obj.exitBtn = ButtonConfig.prase(jsonObj.getJSONObject("exitBtn"));

            obj.withIconHeader = HeaderWithIconConfig.prase(jsonObj.getJSONObject("withIconHeader"));


        } catch (Exception e) {
            Logs.e(Tag, "Gen Config Fail Msg:" + e.getMessage() + ",Use Default Config", 6067);

            // A new instance is made so that no parsed field survives the failure.
            obj = new PagePayUnSuccessConfig();
            initDefaultConfig(obj);
        }

        return obj;
    }

    private static void initDefaultConfig(PagePayUnSuccessConfig obj) {

        obj.pageRoot = new LinearLayoutConfig();
        obj.pageRoot.params.width = LayoutParams.MATCH_PARENT;
        obj.pageRoot.params.height = LayoutParams.WRAP_CONTENT;
        obj.pageRoot.orientation = LinearLayout.VERTICAL;
        obj.pageRoot.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

        obj.contentRoot = new LinearLayoutConfig();
        obj.contentRoot.params.width = LayoutParams.MATCH_PARENT;
        obj.contentRoot.params.height = LayoutParams.WRAP_CONTENT;
        obj.contentRoot.orientation = LinearLayout.VERTICAL;
        // Unlike the success page, content here is centered horizontally, and each text line sets
        // its own edge alignment instead.
        obj.contentRoot.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

        obj.textView1 = new TextViewConfig();
        obj.textView1.params.width = LayoutParams.MATCH_PARENT;
        obj.textView1.params.height = LayoutParams.WRAP_CONTENT;
        obj.textView1.textColor = ThemeColors.colorGray;
        obj.textView1.textSize = 18.5f;
        obj.textView1.params.marginLeft = 40;
        obj.textView1.params.marginTop = 0;
        obj.textView1.params.marginRight = 40;
        obj.textView1.params.marginBottom = 0;

        // LocaleUtils.isRtlLanguage is checked again for each text line; all five pick left for
        // LTR and right for RTL, vertically centered.
        if (!LocaleUtils.isRtlLanguage()) {
            obj.textView1.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        } else {
            obj.textView1.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        }

        obj.textView2 = new TextViewConfig();
        obj.textView2.params.width = LayoutParams.MATCH_PARENT;
        obj.textView2.params.height = LayoutParams.WRAP_CONTENT;
        obj.textView2.textColor = ThemeColors.colorMuted;
        obj.textView2.textSize = 17f;
        obj.textView2.params.marginLeft = 40;
        obj.textView2.params.marginTop = 10;
        obj.textView2.params.marginRight = 40;
        obj.textView2.params.marginBottom = 0;

        if (!LocaleUtils.isRtlLanguage()) {
            obj.textView2.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        } else {
            obj.textView2.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        }

        obj.textView3 = new TextViewConfig();
        obj.textView3.params.width = LayoutParams.MATCH_PARENT;
        obj.textView3.params.height = LayoutParams.WRAP_CONTENT;
        obj.textView3.textColor = ThemeColors.colorMuted;
        obj.textView3.textSize = 17f;
        obj.textView3.params.marginLeft = 40;
        obj.textView3.params.marginTop = 0;
        obj.textView3.params.marginRight = 40;
        obj.textView3.params.marginBottom = 0;

        if (!LocaleUtils.isRtlLanguage()) {
            obj.textView3.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        } else {
            obj.textView3.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        }

        obj.textView4 = new TextViewConfig();
        obj.textView4.params.width = LayoutParams.MATCH_PARENT;
        obj.textView4.params.height = LayoutParams.WRAP_CONTENT;
        obj.textView4.textColor = ThemeColors.colorMuted;
        obj.textView4.textSize = 17f;
        obj.textView4.params.marginLeft = 40;
        obj.textView4.params.marginTop = 0;
        obj.textView4.params.marginRight = 40;
        obj.textView4.params.marginBottom = 0;

        if (!LocaleUtils.isRtlLanguage()) {
            obj.textView4.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        } else {
            obj.textView4.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        }

        obj.textView5 = new TextViewConfig();
        obj.textView5.params.width = LayoutParams.MATCH_PARENT;
        obj.textView5.params.height = LayoutParams.WRAP_CONTENT;
        obj.textView5.textColor = ThemeColors.colorMuted;
        obj.textView5.textSize = 17f;
        obj.textView5.params.marginLeft = 40;
        obj.textView5.params.marginTop = 5;
        obj.textView5.params.marginRight = 40;
        obj.textView5.params.marginBottom = 0;

        if (!LocaleUtils.isRtlLanguage()) {
            obj.textView5.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        } else {
            obj.textView5.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        }

        obj.bottom = new LinearLayoutConfig();
        obj.bottom.params.width = LayoutParams.MATCH_PARENT;
        obj.bottom.params.height = LayoutParams.WRAP_CONTENT;
        obj.bottom.orientation = LinearLayout.VERTICAL;
        obj.bottom.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        obj.bottom.params.marginLeft = 30;
        // The bottom area's top margin is 0 here and the button's own top margin of 20 provides
        // the gap, whereas the success page uses 10 for each.
        obj.bottom.params.marginTop = 0;
        obj.bottom.params.marginRight = 30;
        obj.bottom.params.marginBottom = 30;

        obj.exitBtn = new ButtonConfig();
        obj.exitBtn.params.width = LayoutParams.WRAP_CONTENT;
        obj.exitBtn.params.height = 60;
        obj.exitBtn.textColor = ThemeColors.colorWhite;
        obj.exitBtn.textSize = 18.5f;
        obj.exitBtn.params.marginLeft = 0;
        obj.exitBtn.params.marginTop = 20;
        obj.exitBtn.params.marginRight = 0;
        obj.exitBtn.params.marginBottom = 0;
        obj.exitBtn.gravity = Gravity.CENTER;


        // The icon header is the only header defined for this page; its defaults come from
        // HeaderWithIconConfig.initDefaultConfig.
        obj.withIconHeader = new HeaderWithIconConfig();
        HeaderWithIconConfig.initDefaultConfig(obj.withIconHeader);

    }


}
