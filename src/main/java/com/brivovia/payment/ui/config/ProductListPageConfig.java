/*
 * Builds the layout settings for the product list page from a JSON object. Each top-level key is
 * handed to the matching component config's own prase method. If a key is missing or a nested
 * parse throws, the failure is logged and a fresh object is filled with hard-coded defaults
 * instead. The returned object therefore never mixes fields from a failed parse with the defaults.
 * The defaults mirror margins, paddings and gravity when LocaleUtils reports a right-to-left
 * language, and the header defaults come from
 * ContentHeaderConfig.HeaderWithOutPriceConfig.initDefaultConfig.
 */
package com.brivovia.payment.ui.config;

import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.ui.style.ThemeColors;
import com.brivovia.payment.lib.ui.style.LocaleUtils;
import com.brivovia.payment.ui.config.cmpconf.ContentHeaderConfig;
import com.brivovia.payment.ui.config.cmpconf.ImageViewConfig;
import com.brivovia.payment.ui.config.cmpconf.LinearLayoutConfig;
import com.brivovia.payment.ui.config.cmpconf.ListViewConfig;
import com.brivovia.payment.ui.config.cmpconf.ProductListViewItemConfig;
import com.brivovia.payment.ui.config.cmpconf.TextViewConfig;

import org.json.JSONObject;

public class ProductListPageConfig {
    private static String Tag = "ProductListPageConfig";
    public LinearLayoutConfig pageRoot;
    public TextViewConfig tipsTxt;
    public ListViewConfig productListView;
    public ProductListViewItemConfig listViewItem;
    public ContentHeaderConfig.HeaderWithOutPriceConfig withoutPriceHeader;


    /**
     * Reads the five keys in order, and the first failure skips the rest. getJSONObject throws
     * when a key is absent or is not an object, and a null config throws NullPointerException on
     * the first read. The catch takes any Exception, so both cases lead to defaults rather than
     * reaching the caller.
     */
    public static ProductListPageConfig prase(JSONObject config) {
        ProductListPageConfig obj = new ProductListPageConfig();
        try {
            obj.pageRoot = LinearLayoutConfig.prase(config.getJSONObject("pageRoot"));
            obj.tipsTxt = TextViewConfig.prase(config.getJSONObject("tipsTxt"));
            obj.productListView = ListViewConfig.prase(config.getJSONObject("productListView"));
            obj.listViewItem = ProductListViewItemConfig.prase(config.getJSONObject("listViewItem"));
            obj.withoutPriceHeader = ContentHeaderConfig.HeaderWithOutPriceConfig.prase(config.getJSONObject("withoutPriceHeader"));
        } catch (Exception e) {
            // Logs the exception message with a numeric code that differs per page config: 6073
            // here, 6074 and 6075 in the SMS page configs.
            Logs.e(Tag, "Gen Config Fail Msg:" + e.getMessage() + ",Use Default Config", 6073);

            // Starts from a new instance so that none of the fields assigned before the failure
            // reach the caller.
            obj = new ProductListPageConfig();
            initDefaultConfig(obj);
        }

        return obj;

    }

    /**
     * Assigns all five fields, building a new component config for each, so nothing is left null
     * after a failed parse. The direction check is repeated for each block that depends on it.
     */
    private static void initDefaultConfig(ProductListPageConfig obj) {
        obj.pageRoot = new LinearLayoutConfig();
        obj.pageRoot.params.width = LayoutParams.MATCH_PARENT;
        obj.pageRoot.params.height = LayoutParams.MATCH_PARENT;
        obj.pageRoot.orientation = LinearLayout.VERTICAL;


        obj.tipsTxt = new TextViewConfig();
        obj.tipsTxt.params.width = LayoutParams.MATCH_PARENT;
        obj.tipsTxt.params.height = 60;
        obj.tipsTxt.textColor = ThemeColors.colorGray;
        obj.tipsTxt.textSize = 17f;
        obj.tipsTxt.background = ThemeColors.colorWhite;
		// In a left-to-right language the tips text sits at the left with 40 padding on the left.
		// Right-to-left swaps both, giving right gravity and 40 padding on the right. Top and
		// bottom padding stay zero in either case.
		if(!LocaleUtils.isRtlLanguage())
        {
        	obj.tipsTxt.gravity = Gravity.LEFT |Gravity.CENTER_VERTICAL ;
        	obj.tipsTxt.paddingLeft = 40;
            obj.tipsTxt.paddingTop = 0;
            obj.tipsTxt.paddingRight = 0;
            obj.tipsTxt.paddingBottom = 0;
        }
        else
        {
        	obj.tipsTxt.gravity = Gravity.RIGHT |Gravity.CENTER_VERTICAL ;
        	obj.tipsTxt.paddingLeft = 0;
            obj.tipsTxt.paddingTop = 0;
            obj.tipsTxt.paddingRight = 40;
            obj.tipsTxt.paddingBottom = 0;
        }
        

        obj.productListView = new ListViewConfig();
        obj.productListView.params.width = LayoutParams.MATCH_PARENT;
        obj.productListView.params.height = LayoutParams.MATCH_PARENT;

        obj.listViewItem = new ProductListViewItemConfig();
        // Each list row is given a fixed height of 80 and the full width, while the row's inner
        // root only wraps its content.
        obj.listViewItem.listViewItemWidth = LayoutParams.MATCH_PARENT;
        obj.listViewItem.listViewItemHeight = 80;


        obj.listViewItem.productItemRoot = new LinearLayoutConfig();
        obj.listViewItem.productItemRoot.params.width = LayoutParams.MATCH_PARENT;
        obj.listViewItem.productItemRoot.params.height = LayoutParams.WRAP_CONTENT;
        obj.listViewItem.productItemRoot.orientation = LinearLayout.VERTICAL;

        obj.listViewItem.productItemLayout = new LinearLayoutConfig();
        obj.listViewItem.productItemLayout.params.width = LayoutParams.MATCH_PARENT;
        obj.listViewItem.productItemLayout.params.height = LayoutParams.MATCH_PARENT;
        obj.listViewItem.productItemLayout.params.marginLeft = 0;
        obj.listViewItem.productItemLayout.params.marginTop = 0;
        obj.listViewItem.productItemLayout.params.marginRight = 0;
        // A bottom margin of 3 below each row's content is the only non-zero margin here and
        // leaves a small gap under every row.
        obj.listViewItem.productItemLayout.params.marginBottom = 3;
        // 0 is the value of LinearLayout.HORIZONTAL, so the name, price block and arrow are laid
        // out side by side.
        obj.listViewItem.productItemLayout.orientation = 0;
        obj.listViewItem.productItemLayout.gravity = Gravity.CENTER_VERTICAL;


        obj.listViewItem.productName = new TextViewConfig();
        obj.listViewItem.productName.params.width = LayoutParams.WRAP_CONTENT;
        obj.listViewItem.productName.params.height = LayoutParams.MATCH_PARENT;
        // The name keeps 40 of margin toward the row's start edge: on the left for left-to-right
        // languages and on the right for right-to-left ones.
        if(!LocaleUtils.isRtlLanguage())
        {
        	obj.listViewItem.productName.params.marginLeft = 40;
            obj.listViewItem.productName.params.marginTop = 0;
            obj.listViewItem.productName.params.marginRight = 0;
            obj.listViewItem.productName.params.marginBottom = 0;
        }
        else
        {
        	  obj.listViewItem.productName.params.marginLeft = 0;
              obj.listViewItem.productName.params.marginTop = 0;
              obj.listViewItem.productName.params.marginRight = 40;
              obj.listViewItem.productName.params.marginBottom = 0;
        }
      
        obj.listViewItem.productName.gravity = Gravity.CENTER_VERTICAL;
        obj.listViewItem.productName.textSize = 17f;
        obj.listViewItem.productName.textColor = ThemeColors.colorGray;


        obj.listViewItem.productPrice = new TextViewConfig();
        obj.listViewItem.productPrice.params.width = LayoutParams.WRAP_CONTENT;
        obj.listViewItem.productPrice.params.height = LayoutParams.MATCH_PARENT;
        // Weight 1 lets this text take a share of the spare space along a horizontal parent
        // instead of only its wrapped width.
        obj.listViewItem.productPrice.params.weight = 1;
        // gravity and gravity2 always point to opposite sides. In a left-to-right language gravity
        // is RIGHT and gravity2 is LEFT, and a right-to-left language swaps both values together
        // with the 40 margin.
        if(!LocaleUtils.isRtlLanguage())
        {
        	 obj.listViewItem.productPrice.params.marginLeft = 40;
            obj.listViewItem.productPrice.params.marginTop = 0;
            obj.listViewItem.productPrice.params.marginRight = 0;
            obj.listViewItem.productPrice.params.marginBottom = 0;
            obj.listViewItem.productPrice.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            obj.listViewItem.productPrice.gravity2 = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        }
        else
        {
        	obj.listViewItem.productPrice.params.marginLeft = 0;
            obj.listViewItem.productPrice.params.marginTop = 0;
            obj.listViewItem.productPrice.params.marginRight = 40;
            obj.listViewItem.productPrice.params.marginBottom = 0;
            obj.listViewItem.productPrice.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            obj.listViewItem.productPrice.gravity2 = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        }
        
        obj.listViewItem.productPrice.textSize = 17f;
        obj.listViewItem.productPrice.textColor = ThemeColors.colorOrange;

        // The price and the struck-through original price share the row's spare width.
        obj.listViewItem.priceItemLayout = new LinearLayoutConfig();
        obj.listViewItem.priceItemLayout.params.width = 0;
        obj.listViewItem.priceItemLayout.params.height = LayoutParams.MATCH_PARENT;
        obj.listViewItem.priceItemLayout.params.weight = 1;
        obj.listViewItem.priceItemLayout.orientation = LinearLayout.HORIZONTAL;

        // Drawn at 14 in the tertiary color, smaller than the 17 used by the current price and the
        // name.
        obj.listViewItem.originProductPrice = new TextViewConfig();
        obj.listViewItem.originProductPrice.params.width = LayoutParams.WRAP_CONTENT;
        obj.listViewItem.originProductPrice.params.height = LayoutParams.MATCH_PARENT;
        obj.listViewItem.originProductPrice.gravity = Gravity.CENTER_VERTICAL;
        obj.listViewItem.originProductPrice.textSize = 14f;
        obj.listViewItem.originProductPrice.textColor = ThemeColors.colorTertiary;

        // The arrow is a fixed 15 by 25. It keeps 25 toward the price and 40 toward the row's
        // outer edge, and the two margins swap sides in right-to-left languages. This matches the
        // 40 that the name keeps at the start edge.
        obj.listViewItem.rightArrow = new ImageViewConfig();
        obj.listViewItem.rightArrow.params.width = 15;
        obj.listViewItem.rightArrow.params.height = 25;
        if(!LocaleUtils.isRtlLanguage())
        {
        	obj.listViewItem.rightArrow.params.marginLeft = 25;
            obj.listViewItem.rightArrow.params.marginTop = 0;
            obj.listViewItem.rightArrow.params.marginRight = 40;
            obj.listViewItem.rightArrow.params.marginBottom = 0;
        }
        else
        {
        	obj.listViewItem.rightArrow.params.marginLeft = 40;
            obj.listViewItem.rightArrow.params.marginTop = 0;
            obj.listViewItem.rightArrow.params.marginRight = 25;
            obj.listViewItem.rightArrow.params.marginBottom = 0;
        }
        

        // The header is created here, but its values come from the header class's own default
        // initializer.
        obj.withoutPriceHeader = new ContentHeaderConfig.HeaderWithOutPriceConfig();
        ContentHeaderConfig.HeaderWithOutPriceConfig.initDefaultConfig(obj.withoutPriceHeader);

    }

}
