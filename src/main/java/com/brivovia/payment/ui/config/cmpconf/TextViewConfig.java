/*
 * Builds a TextViewConfig from a JSON object of text view attributes, following the same pattern
 * as the layout configs: width and height always go through the converter, other keys are copied
 * only when present, and colour and gravity strings only when also non-empty. Beyond the shared
 * attributes it reads a text colour, a text size, a second gravity and a layout weight.
 */
package com.brivovia.payment.ui.config.cmpconf;

import android.text.TextUtils;
import android.view.Gravity;

import com.brivovia.payment.ui.config.StringToIntGenerator;

import org.json.JSONException;
import org.json.JSONObject;

public class TextViewConfig extends BaseConfig {
	public float textSize;
	public Params params = new Params();
	public int textColor;
	/**
	 * Keeps CENTER_VERTICAL unless the JSON has a non-empty "gravity2".
	 */
	public int gravity2 = Gravity.CENTER_VERTICAL;

	public static TextViewConfig prase(JSONObject config) throws JSONException {
		TextViewConfig obj = new TextViewConfig();
		obj.params.width = StringToIntGenerator.genWidthAndHeight(config.optString("params.width"));
		obj.params.height = StringToIntGenerator.genWidthAndHeight(config.optString("params.height"));
		// textColor stays 0 unless a non-empty colour string is given.
		if (config.has("textColor") && !TextUtils.isEmpty(config.optString("textColor"))) {
			obj.textColor = StringToIntGenerator.genColor(config.optString("textColor"));
		}
		if (config.has("textSize")) {
			// optDouble returns NaN for a value that is not numeric, so a present but unreadable
			// "textSize" stores NaN; a value of 14.5 becomes 14.5f.
			obj.textSize = (float) config.optDouble("textSize");
		}
		if (config.has("visibile")) {
			obj.visibile = config.optBoolean("visibile");
		}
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
		if (config.has("gravity2") && !TextUtils.isEmpty(config.optString("gravity2"))) {
			obj.gravity2 = StringToIntGenerator.genGravity(config.optString("gravity2"));
		}
		if (config.has("params.weight")) {
			// optInt truncates a fractional weight, so 1.5 is stored as 1.
			obj.params.weight = config.optInt("params.weight");
		}
		return obj;
	}
}
