/*
 * Builds a button's config from one flat JSON object whose keys, such as "params.width", are
 * literal names and not nested paths. Width and height are always passed to
 * StringToIntGenerator.genWidthAndHeight, which gets an empty string when the key is absent. Every
 * other key replaces the field's default only when it is present.
 */
package com.brivovia.payment.ui.config.cmpconf;

import android.text.TextUtils;

import com.brivovia.payment.ui.config.StringToIntGenerator;

import org.json.JSONException;
import org.json.JSONObject;

public class ButtonConfig extends BaseConfig {
	public Params params = new Params();
	public int textColor;
	public float textSize;

	public static ButtonConfig prase(JSONObject config) throws JSONException {
		ButtonConfig obj = new ButtonConfig();
		obj.params.width = StringToIntGenerator.genWidthAndHeight(config.optString("params.width"));
		obj.params.height = StringToIntGenerator.genWidthAndHeight(config.optString("params.height"));
		// An empty string is skipped just like a missing key, so "textColor": "" leaves textColor
		// at 0; background and gravity follow the same rule.
		if (config.has("textColor") && !TextUtils.isEmpty(config.optString("textColor"))) {
			obj.textColor = StringToIntGenerator.genColor(config.optString("textColor"));
		}
		if (config.has("textSize")) {
			// optDouble also accepts numeric strings, and the double is narrowed to float.
			obj.textSize = (float) config.optDouble("textSize");
		}
		if (config.has("visibile")) {
			// optBoolean accepts true/false or those strings; any other value gives false and
			// turns visibile off.
			obj.visibile = config.optBoolean("visibile");
		}
		if (config.has("background") && !TextUtils.isEmpty(config.optString("background"))) {
			obj.background = StringToIntGenerator.genColor(config.optString("background"));
		}
		if (config.has("paddingLeft")) {
			// optInt truncates, so 12.9 or "12.9" becomes 12; paddings and margins stay 0 when
			// their keys are absent.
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
		if (config.has("gravity") && !TextUtils.isEmpty(config.optString("gravity"))) {
			obj.gravity = StringToIntGenerator.genGravity(config.optString("gravity"));
		}
		if (config.has("params.weight")) {
			obj.params.weight = config.optInt("params.weight");
		}
		return obj;
	}
}
