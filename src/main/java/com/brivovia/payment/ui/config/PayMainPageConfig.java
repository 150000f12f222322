/*
 * Holds the layout settings for the main payment page: the root container, the payment-type menu
 * and two header variants. prase reads each from its JSON key of the same name through the
 * component parsers. On any missing key or exception it falls back to a wholly default object. The
 * menu defaults cover a 57 by 57 block pinned to a top corner, a row container, a weighted label
 * and a small arrow image, and each of these is mirrored for right-to-left languages.
 */
package com.brivovia.payment.ui.config;

import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.ui.style.LocaleUtils;
import com.brivovia.payment.lib.ui.style.ThemeColors;
import com.brivovia.payment.ui.config.cmpconf.ContentHeaderConfig.HeaderWithOutPriceConfig;
import com.brivovia.payment.ui.config.cmpconf.ContentHeaderConfig.HeaderWithPriceConfig;
import com.brivovia.payment.ui.config.cmpconf.ImageViewConfig;
import com.brivovia.payment.ui.config.cmpconf.LinearLayoutConfig;
import com.brivovia.payment.ui.config.cmpconf.PayTypeMenuConfig;
import com.brivovia.payment.ui.config.cmpconf.RelativeLayoutConfig;
import com.brivovia.payment.ui.config.cmpconf.TextViewConfig;

import org.json.JSONObject;

/*支付主页面*/
public class PayMainPageConfig {

    private static String Tag = "PayMainPageConfig";

    public LinearLayoutConfig pageRoot;
    public PayTypeMenuConfig payTypeMenu;
    public HeaderWithPriceConfig withPriceHeader;
    public HeaderWithOutPriceConfig withoutPriceHeader;

    public static PayMainPageConfig prase(JSONObject config) {
        PayMainPageConfig obj = new PayMainPageConfig();

        // Any failure among the four keys throws out of this block, so the fallback below replaces
        // all four fields, not just the one that failed.
        try {
            JSONObject jsonObj = config;

            obj.pageRoot = LinearLayoutConfig.prase(jsonObj.getJSONObject("pageRoot"));
            obj.payTypeMenu = PayTypeMenuConfig.prase(jsonObj.getJSONObject("payTypeMenu"));
            obj.withPriceHeader = HeaderWithPriceConfig.prase(jsonObj.getJSONObject("withPriceHeader"));
            obj.withoutPriceHeader = HeaderWithOutPriceConfig.prase(jsonObj.getJSONObject("withoutPriceHeader"));

        } catch (Exception e) {
            Logs.e(Tag, "Gen Config Fail Msg:" + e.getMessage() + ",Use Default Config", 6069);

            obj = new PayMainPageConfig();
            initDefaultConfig(obj);
        }

        return obj;
    }

    private static void initDefaultConfig(PayMainPageConfig obj) {

        obj.pageRoot = new LinearLayoutConfig();
        obj.pageRoot.params.width = LayoutParams.MATCH_PARENT;
        obj.pageRoot.params.height = LayoutParams.WRAP_CONTENT;
        obj.pageRoot.orientation = LinearLayout.VERTICAL;
        obj.pageRoot.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

        // The menu defaults are assembled here field by field, while the headers below get theirs
        // from their own initDefaultConfig methods.
        obj.payTypeMenu = new PayTypeMenuConfig();
        obj.payTypeMenu.menuLayout = new LinearLayoutConfig();
        obj.payTypeMenu.menuLayout.params.width = LayoutParams.MATCH_PARENT;
        obj.payTypeMenu.menuLayout.params.height = LayoutParams.WRAP_CONTENT;

        obj.payTypeMenu.hotImg = new RelativeLayoutConfig();
        // The block is 57 by 57 and is pinned by RelativeLayout rules to the parent's top corner
        // on the reading-start side: top-left for LTR, top-right for RTL.
        obj.payTypeMenu.hotImg.params.width = 57;
        obj.payTypeMenu.hotImg.params.height = 57;
        if (!LocaleUtils.isRtlLanguage()) {
            obj.payTypeMenu.hotImg.rule = new int[]{RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_TOP};
        } else {
            obj.payTypeMenu.hotImg.rule = new int[]{RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_TOP};
        }


        obj.payTypeMenu.itemLayout = new RelativeLayoutConfig();
        obj.payTypeMenu.itemLayout.params.width = LayoutParams.MATCH_PARENT;
        obj.payTypeMenu.itemLayout.params.height = LayoutParams.WRAP_CONTENT;
        // The row aligns to the parent's far side and is vertically centered. Its margins mirror
        // so the larger 40 always sits at the reading start: left 40 and right 30 for LTR, left 30
        // and right 40 for RTL.
        if (!LocaleUtils.isRtlLanguage()) {
            obj.payTypeMenu.itemLayout.rule = new int[]{RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL};
            obj.payTypeMenu.itemLayout.params.marginLeft = 40;
            obj.payTypeMenu.itemLayout.params.marginTop = 20;
            obj.payTypeMenu.itemLayout.params.marginRight = 30;
            obj.payTypeMenu.itemLayout.params.marginBottom = 20;
        } else {
            obj.payTypeMenu.itemLayout.rule = new int[]{RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.CENTER_VERTICAL};
            obj.payTypeMenu.itemLayout.params.marginLeft = 30;
            obj.payTypeMenu.itemLayout.params.marginTop = 20;
            obj.payTypeMenu.itemLayout.params.marginRight = 40;
            obj.payTypeMenu.itemLayout.params.marginBottom = 20;
        }

        // Orientation and gravity are set outside the direction branch, so they apply to both
        // directions.
        obj.payTypeMenu.itemLayout.orientation = LinearLayout.HORIZONTAL;
        obj.payTypeMenu.itemLayout.gravity = Gravity.CENTER_VERTICAL;


        obj.payTypeMenu.itemText = new TextViewConfig();
        obj.payTypeMenu.itemText.params.width = LayoutParams.WRAP_CONTENT;
        obj.payTypeMenu.itemText.params.height = LayoutParams.WRAP_CONTENT;
        // A gap of 20 sits on the reading-start side of the label, left for LTR and right for RTL,
        // and the text aligns to that same side.
        if (!LocaleUtils.isRtlLanguage()) {
            obj.payTypeMenu.itemText.params.marginLeft = 20;
            obj.payTypeMenu.itemText.params.marginTop = 0;
            obj.payTypeMenu.itemText.params.marginRight = 0;
            obj.payTypeMenu.itemText.params.marginBottom = 0;
            obj.payTypeMenu.itemText.gravity = Gravity.LEFT;
        } else {
            obj.payTypeMenu.itemText.params.marginLeft = 0;
            obj.payTypeMenu.itemText.params.marginTop = 0;
            obj.payTypeMenu.itemText.params.marginRight = 20;
            obj.payTypeMenu.itemText.params.marginBottom = 0;
            obj.payTypeMenu.itemText.gravity = Gravity.RIGHT;
        }
        // A weight of 1 is the only weight set among the menu parts, so in a weighted linear
        // layout the label takes the row's spare width.
        obj.payTypeMenu.itemText.params.weight = 1;
        obj.payTypeMenu.itemText.textColor = ThemeColors.colorGray;
        obj.payTypeMenu.itemText.textSize = 17f;


        obj.payTypeMenu.rightArrow = new ImageViewConfig();
        // The arrow is a fixed 15 wide by 25 tall and has no direction-specific settings.
        obj.payTypeMenu.rightArrow.params.width = 15;
        obj.payTypeMenu.rightArrow.params.height = 25;

        // Both header variants take their defaults from their own classes, matching the fallback
        // used on the success page.
        obj.withPriceHeader = new HeaderWithPriceConfig();
        HeaderWithPriceConfig.initDefaultConfig(obj.withPriceHeader);

        obj.withoutPriceHeader = new HeaderWithOutPriceConfig();
        HeaderWithOutPriceConfig.initDefaultConfig(obj.withoutPriceHeader);

    }

}
