/*
 * Builds a list view's config from a flat JSON object, reading only size and the visibile flag;
 * all other BaseConfig fields keep their defaults.
 */
package com.brivovia.payment.ui.config.cmpconf;

import com.brivovia.payment.ui.config.StringToIntGenerator;

import org.json.JSONException;
import org.json.JSONObject;

public class ListViewConfig extends BaseConfig {
	public Params params = new Params();

	public static ListViewConfig prase(JSONObject config) throws JSONException {
		ListViewConfig obj = new ListViewConfig();
		obj.params.width = StringToIntGenerator.genWidthAndHeight(config.optString("params.width"));
		obj.params.height = StringToIntGenerator.genWidthAndHeight(config.optString("params.height"));
		if (config.has("visibile")) {
			obj.visibile = config.optBoolean("visibile");
		}
		return obj;
	}
}
