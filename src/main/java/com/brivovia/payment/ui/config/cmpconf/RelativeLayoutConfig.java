/*
 * Builds a RelativeLayoutConfig from a JSON object whose keys name layout attributes, some with a
 * "params." prefix for layout parameters. Width and height are always converted. Every other
 * attribute is copied only when its key is present, and string-valued ones only when they are also
 * non-empty, so an absent key leaves the field at whatever value it already holds.
 */
package com.brivovia.payment.ui.config.cmpconf;

import android.text.TextUtils;

import com.brivovia.payment.ui.config.StringToIntGenerator;

import org.json.JSONException;
import org.json.JSONObject;

public class RelativeLayoutConfig extends BaseConfig {
	public Params params = new Params();
	public int[] rule;
	public int orientation;
	
	public static RelativeLayoutConfig prase(JSONObject config) throws JSONException {
		RelativeLayoutConfig obj = new RelativeLayoutConfig();
		// Width and height are converted even when their keys are missing; optString then passes
		// an empty string to the converter.
		obj.params.width = StringToIntGenerator.genWidthAndHeight(config.optString("params.width"));
		obj.params.height = StringToIntGenerator.genWidthAndHeight(config.optString("params.height"));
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
		// The emptiness check keeps an empty "rule" string away from the converter, so rule stays
		// null in that case.
		if (config.has("rule") && !TextUtils.isEmpty(config.optString("rule"))) {
			obj.rule = StringToIntGenerator.genRelativeRule(config.optString("rule"));
		}
		if (config.has("background") && !TextUtils.isEmpty(config.optString("background"))) {
			obj.background = StringToIntGenerator.genColor(config.optString("background"));
		}
		// optInt yields 0 when the value cannot be read as a number, so a present but non-numeric
		// padding is stored as 0.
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
		if (config.has("orientation") && !TextUtils.isEmpty(config.optString("orientation"))) {
			obj.orientation = StringToIntGenerator.genOrientation(config.optString("orientation"));
		}
		if (config.has("gravity") && !TextUtils.isEmpty(config.optString("gravity"))) {
			obj.gravity = StringToIntGenerator.genGravity(config.optString("gravity"));
		}
		return obj;
	}
}
