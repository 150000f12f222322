/*
 * Runs Google Play in-app purchases on top of a BillingClient. init or purchase creates the client
 * from GlobalVars.googlePublicKey and starts setup, but only when the Play Store package is
 * installed; purchase then launches the flow, and waits for setup to succeed first if needed.
 * Results come back through the listener fields. purchaseListener reports to the caller's Callback
 * and consumes successful non-restore purchases. On an already-owned error it consumes a purchase
 * cached in UNCONSUMED_PREFS, or it queries the inventory through inventoryListener. currentSku
 * and purchaseCallback are set by purchase and read later by the listeners, so a new purchase
 * replaces the values a pending one relies on.
 */
package com.brivovia.payment.lib.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.android.vending.billing.IInAppBillingService;
import com.brivovia.apmsdk.log.Logger;
import com.brivovia.payment.lib.billing2.BillingClient;
import com.brivovia.payment.lib.billing2.BillingException;
import com.brivovia.payment.lib.billing2.BillingPurchase;
import com.brivovia.payment.lib.billing2.BillingResult;
import com.brivovia.payment.lib.billing2.Inventory;
import com.brivovia.payment.lib.billing2.SkuDetails;
import com.brivovia.payment.lib.callback.Callback;
import com.brivovia.payment.lib.global.GlobalVars;
import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.util.Base64Codec;

import java.util.List;

import org.json.JSONException;

public class GoogleBillingManager {
    /**
     * Purchases finished with this code are reported but not consumed, so the item stays owned.
     */
    public final static int         RESTORE_REQUEST_CODE        =   1000;
    /**
     * Only for this code does an already-owned failure start the recovery path in
     * purchaseListener.
     */
    public final static int         PURCHASE_REQUEST_CODE       =   1001;
    /**
     * Each cached entry is a Base64 string stored under currentSku plus "itemType",
     * "jsonPurchaseInfo" or "signature".
     */
    public final static String      UNCONSUMED_PREFS            = "UNCONSUME_PURCHASE";
    private static final String     LOG_TAG                     = "GoogleInAppBilling";
    private Context                 context                     = null;
    private BillingClient           billingHelper;
    private String                  googlePlayPackage           = "com.android.vending";
    /**
     * Set true only by a successful setup callback; purchase uses it to choose between launching
     * now and setting up first.
     */
    private boolean                 setupDone                   = false;
    private Callback                queryCallback;
    private Callback                purchaseCallback;
    private String                  currentSku;

    /**
     * Hands results straight to queryCallback, which queryInventoryAsync stores before it starts
     * the query.
     */
    BillingClient.QueryInventoryListener queryListener = new BillingClient.QueryInventoryListener() {

        @Override
        public void onQueryInventoryFinished(BillingResult result, Inventory inv) {
            queryCallback.call(result, inv);
        }
    };
    BillingClient.PurchaseListener purchaseListener     = new BillingClient.PurchaseListener() {

        @Override
        public void onPurchaseFinished(BillingResult result, BillingPurchase purchase, int requestCode) {
            Logs.d(LOG_TAG, "Purchase finished: " + result + ", purchase: " + purchase);
            if (result.isFailure()) {
                // An already-owned item blocks a new purchase of the same SKU until it is
                // consumed, so this branch tries to consume the old copy.
                if (requestCode == PURCHASE_REQUEST_CODE && result.getResponse() == BillingClient.BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED) {
                    Logs.e(LOG_TAG, "APPBILLING_PRODUCT_OWNED Error", 6002);
                    SharedPreferences pre = context.getSharedPreferences(UNCONSUMED_PREFS, Activity.MODE_PRIVATE);
                    String purchasePre = pre.getString(currentSku+"itemType", "");
                    String jsonPurchaseInfo = pre.getString(currentSku+"jsonPurchaseInfo", "");
                    String signature = pre.getString(currentSku+"signature", "");
                    // Both the item type and the purchase JSON must be cached to rebuild the
                    // purchase; an empty signature is still passed on.
                    if (! "".equalsIgnoreCase(purchasePre) && ! "".equalsIgnoreCase(jsonPurchaseInfo)) {
                        try {
                            // Each cached value is Base64-decoded back to text with the platform
                            // default charset before BillingPurchase parses it.
                            purchasePre = new String(Base64Codec.decode(purchasePre));
                            jsonPurchaseInfo = new String(Base64Codec.decode(jsonPurchaseInfo));
                            signature = new String(Base64Codec.decode(signature));
                            BillingPurchase tmpPurchase = new BillingPurchase(purchasePre, jsonPurchaseInfo, signature);
                            if (tmpPurchase != null) {
                                // On this path only the consume runs; purchaseCallback is not
                                // called.
                                consumePurchase(tmpPurchase);
                            }
                        } catch (JSONException e) {
                            // If the cached JSON does not parse, the owned copy is looked up
                            // through a fresh inventory query instead; any exception from starting
                            // that query is dropped.
                            Logs.w(LOG_TAG, "Format UnConsume Product Fail For:"+e.getMessage());
                            try {
                                billingHelper.queryInventoryAsync(inventoryListener);
                            } catch (Exception ex) {
                            }
                        }
                    } else {
                        // With no cached data, the inventory query finds and consumes the owned
                        // copy, and the caller still gets the failure so it can try again later.
                        Logs.e(LOG_TAG, "AppBilling's History Unconsume Product "+context.getPackageName()+" "+currentSku+"'s Purchase Data Was Clear,Never Aver To Purchase Again", 6003);
                        try {
                            billingHelper.queryInventoryAsync(inventoryListener);
                        } catch (Exception ex) {
                        }
                        purchaseCallback.call(result, purchase, requestCode);
                    }
                } else {
                    Logs.e(LOG_TAG, "APPBILLING Fail For "+result+" Error", 6004);
                    purchaseCallback.call(result, purchase, requestCode);
                }
            } else {
                Logs.d(LOG_TAG, "Purchase successful.");
                if(requestCode != RESTORE_REQUEST_CODE) {
                    // The consume result only reaches consumeListener's log; the caller is told of
                    // the purchase at once and does not wait for the consume.
                    billingHelper.consumeAsync(purchase, consumeListener);
                }
                purchaseCallback.call(result, purchase, requestCode);
            }
        }
    };
    /**
     * Recovery listener: when the query succeeds and the inventory holds a purchase for
     * currentSku, that purchase is consumed; any exception in here is swallowed.
     */
    BillingClient.QueryInventoryListener inventoryListener  = new BillingClient.QueryInventoryListener() {

        @Override
        public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
            try {
                Logs.d(LOG_TAG, "Query inventory finished.");
                if(billingHelper != null) {
                    if (result.isFailure()) {
                        Logs.e(LOG_TAG, "Consume Purchase Fail For:"+result.getMessage(), 6005);
                    } else {
                        Logs.d(LOG_TAG, "Query inventory was successful.");
                        BillingPurchase ownedPurchase = inventory.getPurchase(currentSku);
                        if (ownedPurchase != null) {
                            Logs.w(LOG_TAG, "We have product to Consuming :"+currentSku);
                            billingHelper.consumeAsync(inventory.getPurchase(currentSku), consumeListener);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    };
    /**
     * Only logs the outcome; a failed consume is not reported to any callback.
     */
    BillingClient.ConsumeListener   consumeListener     = new BillingClient.ConsumeListener() {

        @Override
        public void onConsumeFinished(BillingPurchase purchase, BillingResult result) {
            Logs.d(LOG_TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);
            if (!result.isSuccess()) {
                Logs.d(LOG_TAG, "Error while consuming: " + result);
            }
        }
    };

    public GoogleBillingManager(Context ctx) {
        this.context = ctx;
    }

    /**
     * Without the Play Store the client is never created. queryInventoryAsync, getInventory,
     * consumePurchase and getBillingService use billingHelper without a null check, so they need a
     * client first.
     */
    public void init() {
        if (this.isPackageInstalled(context, googlePlayPackage)) {
            this.setupBilling(null);
        }
    }

    public void queryInventoryAsync(Callback _queryCallBack) {
        queryCallback = _queryCallBack;
        billingHelper.queryInventoryAsync(queryListener);
    }

    /**
     * Returns null instead of throwing when BillingClient raises a BillingException.
     */
    public Inventory getInventory(boolean querySkuDetails, List<String> moreSkus) {
        Inventory inv = null;
        try {
            inv = billingHelper.queryInventory(querySkuDetails, moreSkus);
        } catch (BillingException e) {
            e.printStackTrace();
        }
        return inv;
    }

    /**
     * Runs a full inventory query with SKU details; a null inventory or no purchase for productId
     * gives false.
     */
    public boolean isPurchased(String productId) {
        boolean ret = false;
        Inventory inv = getInventory(true, null);
        if (inv != null) {
            BillingPurchase purchase = inv.getPurchase(productId);
            if (purchase != null) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * True only when the queried inventory has SkuDetails for productId; a failed query gives
     * false.
     */
    public boolean isProductListed(String productId) {
        boolean ret = false;
        Inventory inv = getInventory(true, null);
        if (inv != null) {
            SkuDetails detail = inv.getSkuDetails(productId);
            if (detail != null) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Each call builds a new client. With an empty key, no client is made and setupDone stays
     * false. purchCallback runs only after a successful setup, so a failed setup drops a pending
     * purchase and only logs it.
     */
    private void setupBilling(final Callback purchCallback) {
        if (TextUtils.isEmpty(GlobalVars.googlePublicKey)) {
            Logs.e(LOG_TAG, "GooglePublicKey is Empty", 6001);
            setupDone = false;
        } else {
            billingHelper = new BillingClient(context, GlobalVars.googlePublicKey);
            billingHelper.enableDebugLogging(GlobalVars.debugMode);
            Logs.d(LOG_TAG, "Starting setup.");
            billingHelper.startSetup(new BillingClient.SetupListener() {
                @Override
                public void onSetupFinished(BillingResult result) {
                    Logs.d(LOG_TAG, "Setup finished.");

                    if (!result.isSuccess()) {
                        Logs.d(LOG_TAG, "Problem setting up in-app billing: " + result);
                    } else {
                        setupDone = true;
                        if (setupDone && purchCallback != null) {
                            purchCallback.call();
                        }
                        Logs.d(LOG_TAG, "Setup successful. Querying inventory.");
                    }
                }
            });
        }
    }

    protected boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = null;
        try {
            // A missing package raises NameNotFoundException, which leaves info null, so the
            // method returns false.
            info = pm.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info != null;
    }

    /**
     * sku and the callback are stored first so the listeners can read them even when the launch
     * waits for setup. Without the Play Store, the store's own page is opened and the callback is
     * never called. context must be an Activity because of the casts below.
     */
    public void purchase(final String sku, final String payload, final int requestCode, final Callback purchaseCallBack){
        
        this.currentSku = sku;
        this.purchaseCallback = purchaseCallBack;
        
        if (!isPackageInstalled(context, googlePlayPackage)) {
            Uri uri = Uri.parse("market://details?id=com.android.vending");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(it);
            Logger.d("googlePay", "purchase", "!isHaveGooglePlay");
        } else if (!setupDone) {
            Logger.d("googlePay", "purchase", "google 没初始化，!iap_is_ok ");
            setupBilling(new Callback() {

                @Override
                public void call(Object... params) {
                    // Runs from the setup callback, once setup has succeeded.
                    billingHelper.launchPurchaseFlow((Activity) context, sku, requestCode, purchaseListener, payload);
                }
            });
        } else {
            billingHelper.launchPurchaseFlow((Activity) context, sku, requestCode, purchaseListener, payload);
        }
    }

    public void consumePurchase(BillingPurchase _purchase) {
        billingHelper.consumeAsync(_purchase, consumeListener);
    }

    /**
     * Nulling the client makes handleActivityResult return false and makes isBillingReady start
     * init again.
     */
    public void dispose() {
        if (billingHelper != null) {
            billingHelper.dispose();
        }
        billingHelper = null;
    }

    /**
     * Passes the host Activity's result to the client; returns false when there is no client.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return billingHelper != null ? billingHelper.handleActivityResult(requestCode, resultCode, data) : false;
    }

    public IInAppBillingService getBillingService() {
        return billingHelper.getService();
    }

    /**
     * True when the Play Store is installed, a client and a key exist, and either of the client's
     * support checks returns true.
     */
    public boolean isSubscriptionSupported() {
        boolean hasSubscription = false;
        if (isPackageInstalled(context, googlePlayPackage) && billingHelper != null
            && !TextUtils.isEmpty(GlobalVars.googlePublicKey)) {
            if (billingHelper.isBillingSupported()) {
                hasSubscription =true;
            } else if (billingHelper.isSubscriptionSupported()) {
                hasSubscription = true;
            }
        }

        return hasSubscription;
    }

    /**
     * Whether a purchase flow, or another call to the billing service, is still running.
     */
    public boolean isPurchaseInProgress() {
        return billingHelper != null && billingHelper.isAsyncInProgress();
    }

    public boolean isGooglePlayInstalled() {
        return isPackageInstalled(context, googlePlayPackage);
    }

    /**
     * With no client, calls init to start setup and returns false this time; later calls return
     * the client's own setupDone flag. An exception from init is logged and not thrown.
     */
    public boolean isBillingReady() {
        boolean is_ok = false;
        if (billingHelper == null) {
            Logs.w(LOG_TAG, "Billing did not start reInit");
            try {
                init();
            } catch (Exception e) {
                Logs.e(LOG_TAG,"Billing reInit Fail msg:"+e.getMessage(),6006);
            }
            is_ok = false;
        } else {
            is_ok = billingHelper.setupDone;
        }
        return is_ok;
    }
}
