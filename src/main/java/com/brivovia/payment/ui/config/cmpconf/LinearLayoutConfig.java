/*
 * Builds a linear layout's config from a flat JSON object with literal dotted keys;
 * ContentHeaderConfig, PayTypeMenuConfig and ProductListViewItemConfig use it for their layout
 * parts. Among the parsers shown, it is the only one that reads orientation and gravity2. Size is
 * always converted, and every other field changes only when its key is present.
 */
package com.brivovia.payment.ui.config.cmpconf;

import android.text.TextUtils;

import com.brivovia.payment.ui.config.StringToIntGenerator;

import org.json.JSONException;
import org.json.JSONObject;

public class LinearLayoutConfig extends BaseConfig {

	public Params params = new Params();
	public int orientation;

	public static LinearLayoutConfig prase(JSONObject config) throws JSONException {
		LinearLayoutConfig obj = new LinearLayoutConfig();
		obj.params.width = StringToIntGenerator.genWidthAndHeight(config.optString("params.width"));
		obj.params.height = StringToIntGenerator.genWidthAndHeight(config.optString("params.height"));
		// A missing or empty orientation leaves the field at 0, which equals
		// LinearLayout.HORIZONTAL.
		if (config.has("orientation") && !TextUtils.isEmpty(config.optString("orientation"))) {
			obj.orientation = StringToIntGenerator.genOrientation(config.optString("orientation"));
		}
		if (config.has("visibile")) {
			obj.visibile = config.optBoolean("visibile");
		}
		if (config.has("params.marginLeft")) {
			obj.params.marginLeft = config.optInt("params.marginLeft");
		}
		if (config.has("params.marginTop")) {
			obj.params.marginTop = config.optInt("params.marginTop");
		}
		if (config.has("params.marginRight")) {
			obj.params.marginRight = config.optInt("params.marginRight");
		}
		if (config.has("params.marginBottom")) {
			obj.params.marginBottom = config.optInt("params.marginBottom");
		}
		// Empty gravity strings are skipped, so both gravities stay CENTER_VERTICAL unless a
		// non-empty value is given.
		if (config.has("gravity") && !TextUtils.isEmpty(config.optString("gravity"))) {
			obj.gravity = StringToIntGenerator.genGravity(config.optString("gravity"));
		}
		if (config.has("gravity2") && !TextUtils.isEmpty(config.optString("gravity2"))) {
			obj.gravity2 = StringToIntGenerator.genGravity(config.optString("gravity2"));
		}
		// An empty background string keeps the transparent 0x00000000 default.
		if (config.has("background") && !TextUtils.isEmpty(config.optString("background"))) {
			obj.background = StringToIntGenerator.genColor(config.optString("background"));
		}
		if (config.has("paddingLeft")) {
			obj.paddingLeft = config.optInt("paddingLeft");
		}
		if (config.has("paddingTop")) {
			obj.paddingTop = config.optInt("paddingTop");
		}
		if (config.has("paddingRight")) {
			obj.paddingRight = config.optInt("paddingRight");
		}
		if (config.has("paddingBottom")) {
			obj.paddingBottom = config.optInt("paddingBottom");
		}
		// optInt truncates fractional weights, so 0.5 becomes 0.
		if (config.has("params.weight")) {
			obj.params.weight = config.optInt("params.weight");
		}
		return obj;
	}
}
