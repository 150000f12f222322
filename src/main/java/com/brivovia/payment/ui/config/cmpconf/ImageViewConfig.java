/*
 * Builds an image view's config from a flat JSON object with literal dotted keys. The size always
 * goes through StringToIntGenerator.genWidthAndHeight, and visibility and the four margins are
 * read only when present.
 */
package com.brivovia.payment.ui.config.cmpconf;

import com.brivovia.payment.ui.config.StringToIntGenerator;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageViewConfig extends BaseConfig {
	public Params params = new Params();

	public static ImageViewConfig prase(JSONObject config) throws JSONException {
		// Padding, background and gravity are never read, so they keep BaseConfig's defaults, such
		// as the transparent background.
		ImageViewConfig obj = new ImageViewConfig();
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
		return obj;
	}
}
