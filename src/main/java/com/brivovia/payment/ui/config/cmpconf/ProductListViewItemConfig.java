/*
 * Collects the sizes and component configs for one product list item: two dimensions from string
 * keys and seven sub-configs from nested objects of the same names. Unlike ContentHeaderConfig,
 * there is no fallback to defaults, so any error from a nested prase reaches the caller.
 */
package com.brivovia.payment.ui.config.cmpconf;

import com.brivovia.payment.ui.config.StringToIntGenerator;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductListViewItemConfig {
	public int listViewItemWidth;
	public int listViewItemHeight;

	public LinearLayoutConfig productItemRoot;
	public LinearLayoutConfig productItemLayout;
	public LinearLayoutConfig priceItemLayout;

	public TextViewConfig productName;
	public TextViewConfig productPrice;
	public TextViewConfig originProductPrice;
	public ImageViewConfig rightArrow;

	public static ProductListViewItemConfig prase(JSONObject jObj) throws JSONException {
		ProductListViewItemConfig obj = new ProductListViewItemConfig();
		// Both sizes are read as strings and converted by StringToIntGenerator.genWidthAndHeight;
		// an absent key passes an empty string.
		obj.listViewItemWidth = StringToIntGenerator.genWidthAndHeight(jObj.optString("listViewItemWidth"));
		obj.listViewItemHeight = StringToIntGenerator.genWidthAndHeight(jObj.optString("listViewItemHeight"));
		// Each of these keys must hold a JSON object, since optJSONObject gives null otherwise and
		// the nested prase reads from its argument directly.
		obj.productItemRoot = LinearLayoutConfig.prase(jObj.optJSONObject("productItemRoot"));
		obj.productItemLayout = LinearLayoutConfig.prase(jObj.optJSONObject("productItemLayout"));
		obj.priceItemLayout = LinearLayoutConfig.prase(jObj.optJSONObject("priceItemLayout"));
		obj.productName = TextViewConfig.prase(jObj.optJSONObject("productName"));
		obj.productPrice = TextViewConfig.prase(jObj.optJSONObject("productPrice"));
		obj.originProductPrice = TextViewConfig.prase(jObj.optJSONObject("originProductPrice"));
		obj.rightArrow = ImageViewConfig.prase(jObj.optJSONObject("rightArrow"));
		return obj;
	}
}
