package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brivovia.payment.lib.crypto.SignatureVerifier;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Google Play Store's billing service (not available here), in process. It
 * answers unpaid: its buy screen ends as canceled (answer()) unless a test itself pays the pending
 * purchase (pay()), which Play then signs with its key and keeps as owned until consumed.
 */
public class PlayStoreStandIn extends IInAppBillingService.Stub {

    private static final String ITEM_TYPE_INAPP = "inapp";

    private final Context context;
    private final String playPrivateKey;
    /** Owned purchases by token: {json, signature}. */
    private final Map<String, String[]> owned = new LinkedHashMap<String, String[]>();
    private String pendingSku;
    private String pendingPayload;
    private int orderCount;

    public PlayStoreStandIn(Context context, String playPrivateKey) {
        this.context = context;
        this.playPrivateKey = playPrivateKey;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        // Type and package name are ignored here, so subscriptions count as supported too, whereas
        // Play answers for the item type asked about.
        return apiVersion >= 3 ? 0 : 3;
    }

    /** The stand-in has no catalogue, so it lists no details. */
    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", 0);
        result.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
        return result;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle result = new Bundle();
        for (String[] purchase : owned.values()) {
            // Ownership is matched on the product id alone, whatever the type argument; Play keeps
            // in-app items and subscriptions apart.
            if (purchase[0].contains("\"productId\":\"" + sku + "\"")) {
                result.putInt("RESPONSE_CODE", 7);
                return result;
            }
        }
        pendingSku = sku;
        pendingPayload = developerPayload;
        Intent buy = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending");
        result.putInt("RESPONSE_CODE", 0);
        result.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, buy, PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        // The continuation token and type are ignored: every owned purchase comes back in one
        // reply with no INAPP_CONTINUATION_TOKEN, where Play splits long lists across calls.
        ArrayList<String> data = new ArrayList<String>();
        ArrayList<String> signatures = new ArrayList<String>();
        ArrayList<String> skus = new ArrayList<String>();
        for (String[] purchase : owned.values()) {
            data.add(purchase[0]);
            signatures.add(purchase[1]);
            try {
                skus.add(new JSONObject(purchase[0]).getString("productId"));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", 0);
        result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return result;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return owned.remove(purchaseToken) != null ? 0 : 8;
    }

    /** The buy screen's result as the user leaves it without paying: canceled. */
    public Intent answer() {
        pendingSku = null;
        return new Intent().putExtra("RESPONSE_CODE", 1);
    }

    /** For a test: the pending purchase paid, as Play's buy screen returns it with RESULT_OK. */
    public Intent pay() throws JSONException {
        String token = UUID.randomUUID().toString();
        JSONObject purchase = new JSONObject();
        purchase.put("orderId", "GPA.0000-" + (++orderCount));
        purchase.put("packageName", context.getPackageName());
        purchase.put("productId", pendingSku);
        purchase.put("purchaseTime", System.currentTimeMillis());
        purchase.put("purchaseState", 0);
        purchase.put("developerPayload", pendingPayload);
        purchase.put("purchaseToken", token);
        String json = purchase.toString();
        String signature = SignatureVerifier.sign(json, playPrivateKey);
        owned.put(token, new String[] {json, signature});
        pendingSku = null;
        return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", json).putExtra("INAPP_DATA_SIGNATURE", signature);
    }
}
