/*
 * Holds the layout settings for the quick-pay confirmation page, which here is only the root
 * container. prase reads it from the "pageRoot" key. If the key is missing, the JSON is null or
 * parsing throws, it returns a default instead: full width, wrapped height, vertical, and centered
 * on both axes.
 */
package com.brivovia.payment.ui.config;

import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.ui.config.cmpconf.LinearLayoutConfig;

import org.json.JSONObject;

/*快充 页面配置*/
public class PageQuickPayConfirmConfig {

    private static String Tag = "PageQuickPayConfirmConfig";

    public LinearLayoutConfig pageRoot;

    public static PageQuickPayConfirmConfig prase(JSONObject config) {
        PageQuickPayConfirmConfig obj = new PageQuickPayConfirmConfig();

        try {
            JSONObject jsonObj = config;

            obj.pageRoot = LinearLayoutConfig.prase(jsonObj.getJSONObject("pageRoot"));

        } catch (Exception e) {
            Logs.e(Tag, "Gen Config Fail Msg:" + e.getMessage() + ",Use Default Config", 6068);

            obj = new PageQuickPayConfirmConfig();
            initDefaultConfig(obj);
        }

        return obj;
    }

    private static void initDefaultConfig(PageQuickPayConfirmConfig obj) {

        obj.pageRoot = new LinearLayoutConfig();
        obj.pageRoot.params.width = LayoutParams.MATCH_PARENT;
        obj.pageRoot.params.height = LayoutParams.WRAP_CONTENT;
        obj.pageRoot.orientation = LinearLayout.VERTICAL;
        // OR-ing the two gravity flags centers the children both horizontally and vertically.
        obj.pageRoot.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

    }

}
