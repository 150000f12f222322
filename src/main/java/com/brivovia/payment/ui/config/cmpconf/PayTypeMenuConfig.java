/*
 * Groups five component configs for a menu: its layout, a hot image, an item layout, item text and
 * a right arrow, each parsed from the sub-object of the same name.
 */
package com.brivovia.payment.ui.config.cmpconf;

import org.json.JSONException;
import org.json.JSONObject;

public class PayTypeMenuConfig {

	public LinearLayoutConfig menuLayout;

	// hot img
	public RelativeLayoutConfig hotImg;

	public RelativeLayoutConfig itemLayout;

	// text
	public TextViewConfig itemText;

	// right arrow
	public ImageViewConfig rightArrow;

	/**
	 * Each key must hold a JSON object, since optJSONObject yields null otherwise and the nested
	 * prase reads from its argument directly.
	 */
	public static PayTypeMenuConfig prase(JSONObject object) throws JSONException {
		PayTypeMenuConfig obj = new PayTypeMenuConfig();
		obj.menuLayout = LinearLayoutConfig.prase(object.optJSONObject("menuLayout"));
		obj.hotImg = RelativeLayoutConfig.prase(object.optJSONObject("hotImg"));
		obj.itemLayout = RelativeLayoutConfig.prase(object.optJSONObject("itemLayout"));
		obj.itemText = TextViewConfig.prase(object.optJSONObject("itemText"));

		obj.rightArrow = ImageViewConfig.prase(object.optJSONObject("rightArrow"));
		return obj;
	}
}
