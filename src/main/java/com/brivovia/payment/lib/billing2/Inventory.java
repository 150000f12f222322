/*
 * In-memory store of product details and purchases, each map keyed by SKU, so adding a second
 * entry for the same SKU replaces the first. Package code fills it through addSkuDetails and
 * addPurchase, and callers read it through the lookup methods. The list getters return new
 * ArrayLists, so changing those lists leaves the maps untouched.
 */
package com.brivovia.payment.lib.billing2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Inventory {
	Map<String, SkuDetails> skuDetails = new HashMap<String, SkuDetails>();
	Map<String, BillingPurchase> purchases = new HashMap<String, BillingPurchase>();

	Inventory() {
	}

	public SkuDetails getSkuDetails(String sku) {
		return skuDetails.get(sku);
	}

	public BillingPurchase getPurchase(String sku) {
		return purchases.get(sku);
	}

	public boolean hasPurchase(String sku) {
		return purchases.containsKey(sku);
	}

	public boolean hasSkuDetails(String sku) {
		return skuDetails.containsKey(sku);
	}

	public void removePurchase(String sku) {
		// Removing an SKU that has no purchase leaves the map unchanged.
		if (purchases.containsKey(sku))
			purchases.remove(sku);
	}

	/**
	 *  The IDs of all products (SKUs) that have a purchase.
	 */
	List<String> getPurchaseSkus() {
		return new ArrayList<String>(purchases.keySet());
	}

	List<String> getSkusOfType(String itemType) {
		List<String> result = new ArrayList<String>();
		for (BillingPurchase p : purchases.values()) {
			if (p.getItemType().equals(itemType)) {
				result.add(p.getSku());
			}
		}
		return result;
	}

	List<BillingPurchase> getAllPurchases() {
		return new ArrayList<BillingPurchase>(purchases.values());
	}

	void addSkuDetails(SkuDetails d) {
		skuDetails.put(d.getProductId(), d);
	}

	void addPurchase(BillingPurchase p) {
		purchases.put(p.getSku(), p);
	}
}
