/*
 * Parses one product-details JSON string into fields and keeps the raw string for toString. The
 * item type comes from the caller, "inapp" in the one-argument constructor, and is kept apart from
 * the JSON's own "type" field.
 */
package com.brivovia.payment.lib.billing2;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
	String itemType;
	String productId;
	String type;
	String price;
	String title;
	String description;
	String jsonString;

	public SkuDetails(String jsonSkuDetails) throws JSONException {
		this("inapp", jsonSkuDetails);
	}

	public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
		this.itemType = itemType;
		jsonString = jsonSkuDetails;
		JSONObject o = new JSONObject(jsonString);
		// optString gives an empty string for absent keys, so these fields are never null; only
		// malformed JSON throws.
		productId = o.optString("productId");
		type = o.optString("type");
		price = o.optString("price");
		title = o.optString("title");
		description = o.optString("description");
	}

	public String getProductId() {
		return productId;
	}

	public String getType() {
		return type;
	}

	public String getPrice() {
		return price;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	@Override
	public String toString() {
		return "SkuDetails:" + jsonString;
	}
}
