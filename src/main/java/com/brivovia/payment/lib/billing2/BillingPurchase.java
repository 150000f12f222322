/*
 * Turns one Play purchase JSON into read-only fields when the object is built. It keeps the raw
 * JSON and the signature exactly as given, so a signature check can run over the same text Play
 * signed. Nothing in the class changes the fields after the constructor, and the getters only
 * return them.
 */
package com.brivovia.payment.lib.billing2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Google Play purchase: its JSON as Play returned it, with Play's signature over that JSON.
 */
public class BillingPurchase {
    String itemType;
    String orderId;
    String packageName;
    String sku;
    long purchaseTime;
    int purchaseState;
    String developerPayload;
    String token;
    String originalJson;
    String signature;

    public BillingPurchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        this.itemType = itemType;
        // Stored before parsing and never rebuilt from the parsed fields, because re-serialising
        // could change the bytes the signature covers.
        this.originalJson = jsonPurchaseInfo;
        // Throws JSONException when the text is not a JSON object; a missing key below falls back
        // to an empty string or zero instead.
        JSONObject o = new JSONObject(originalJson);
        orderId = o.optString("orderId");
        packageName = o.optString("packageName");
        sku = o.optString("productId");
        purchaseTime = o.optLong("purchaseTime");
        purchaseState = o.optInt("purchaseState");
        developerPayload = o.optString("developerPayload");
        // Uses "token" when present and falls back to "purchaseToken"; with neither key the token
        // is an empty string.
        token = o.optString("token", o.optString("purchaseToken"));
        this.signature = signature;
    }

    public String getItemType() {
        return itemType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    /** 0 purchased, 1 canceled, 2 refunded. */
    public int getPurchaseState() {
        return purchaseState;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getToken() {
        return token;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    @Override
    public String toString() {
        return "PurchaseInfo(type:" + itemType + "):" + originalJson;
    }
}
