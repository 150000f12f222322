/*
 * Wraps one binding to the Play Store billing service. startSetup binds and records whether in-app
 * items and subscriptions are supported, and the other calls use the bound service afterwards. A
 * purchase is a launchPurchaseFlow call followed by the Activity's result reaching
 * handleActivityResult, with the pending listener and request code held in between. Inventory
 * queries and consumption run on new threads and post their results to the main looper. dispose
 * unbinds and resets the state so that a new setup can start.
 */
package com.brivovia.payment.lib.billing2;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;
import com.brivovia.payment.lib.crypto.SignatureVerifier;
import com.brivovia.payment.lib.logger.Logs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Google Play in-app billing v3 through the Play Store's IInAppBillingService: setup, the purchase
 * flow, consumption and the inventory of owned items. Each purchase is checked against the app's
 * Google Play public key. Listeners are called on the main thread.
 */
public class BillingClient {

    /**
     * Codes 0 to 8 come from the billing service; the negative codes, -1001 to -1008, are produced
     * here for failures on this side.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
    public static final int BILLINGHELPER_REMOTE_EXCEPTION = -1001;
    public static final int BILLINGHELPER_BAD_RESPONSE = -1002;
    public static final int BILLINGHELPER_VERIFICATION_FAILED = -1003;
    public static final int BILLINGHELPER_SEND_INTENT_FAILED = -1004;
    public static final int BILLINGHELPER_USER_CANCELLED = -1005;
    public static final int BILLINGHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    public static final int BILLINGHELPER_UNKNOWN_ERROR = -1008;

    /**
     * Item type strings; only inapp is bought, listed and consumed here, while subs is used only
     * to probe support.
     */
    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String ITEM_TYPE_SUBS = "subs";
    /**
     * Bundle and Intent keys of the billing service's requests and replies.
     */
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
    public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
    public static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    public static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    public static final String RESPONSE_GET_SKU_DETAILS_LIST = "DETAILS_LIST";
    public static final String GET_SKU_DETAILS_ITEM_LIST = "ITEM_ID_LIST";

    private static final String TAG = "BillingClient";
    /**
     * Passed as the API version on every service call.
     */
    private static final int API_VERSION = 3;

    public interface SetupListener {
        void onSetupFinished(BillingResult result);
    }

    public interface PurchaseListener {
        void onPurchaseFinished(BillingResult result, BillingPurchase purchase, int requestCode);
    }

    public interface ConsumeListener {
        void onConsumeFinished(BillingPurchase purchase, BillingResult result);
    }

    public interface QueryInventoryListener {
        void onQueryInventoryFinished(BillingResult result, Inventory inventory);
    }

    /** Whether the service answered that in-app billing is supported. */
    public boolean setupDone = false;

    private final Context context;
    private final String publicKey;
    /**
     * Handler on the main looper through which the async calls deliver their results.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean debugLog = false;
    private boolean subscriptionsSupported = false;
    /**
     * True from a purchase launch until its result or failure; dispose clears it.
     */
    private boolean asyncInProgress = false;
    /**
     * Null until onServiceConnected, and again after a disconnect or dispose.
     */
    private IInAppBillingService service;
    private ServiceConnection connection;
    /**
     * Request code and listener of the purchase in flight; handleActivityResult matches the first
     * and clears the second.
     */
    private int purchaseRequestCode;
    private PurchaseListener purchaseListener;

    public BillingClient(Context ctx, String base64PublicKey) {
        // Holds the application context when there is one, so bind and unbind use the same
        // long-lived context.
        context = ctx.getApplicationContext() == null ? ctx : ctx.getApplicationContext();
        publicKey = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        debugLog = enable;
    }

    private void logDebug(String msg) {
        if (debugLog) {
            Logs.d(TAG, msg);
        }
    }

    /**
     * Maps both service and local codes to text; any other code, such as 42, gives "42:Unknown".
     */
    public static String getResponseDescription(int code) {
        switch (code) {
            case 0: return "OK";
            case 1: return "User Canceled";
            case 2: return "Unknown";
            case 3: return "Billing Unavailable";
            case 4: return "Item unavailable";
            case 5: return "Developer Error";
            case 6: return "Error";
            case 7: return "Item Already Owned";
            case 8: return "Item not owned";
            case BILLINGHELPER_REMOTE_EXCEPTION: return "Remote exception during initialization";
            case BILLINGHELPER_BAD_RESPONSE: return "Bad response received";
            case BILLINGHELPER_VERIFICATION_FAILED: return "Purchase signature verification failed";
            case BILLINGHELPER_SEND_INTENT_FAILED: return "Send intent failed";
            case BILLINGHELPER_USER_CANCELLED: return "User cancelled";
            case BILLINGHELPER_UNKNOWN_PURCHASE_RESPONSE: return "Unknown purchase response";
            case BILLINGHELPER_UNKNOWN_ERROR: return "Unknown error";
            default: return code + ":Unknown";
        }
    }

    /** Binds to the Play Store's billing service and asks it whether in-app billing is supported. */
    public void startSetup(final SetupListener listener) {
        // Each call makes a fresh connection that replaces the stored one.
        connection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // asInterface gives null for a null binder, which is reported as billing
                // unavailable.
                service = IInAppBillingService.Stub.asInterface(binder);
                if (service == null) {
                    listener.onSetupFinished(new BillingResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
                    return;
                }
                String packageName = context.getPackageName();
                try {
                    // In-app support is checked first, and a non-zero answer ends setup with that
                    // code.
                    int response = service.isBillingSupported(API_VERSION, packageName, ITEM_TYPE_INAPP);
                    if (response != BILLING_RESPONSE_RESULT_OK) {
                        listener.onSetupFinished(new BillingResult(response, "Error checking for billing v3 support."));
                        return;
                    }
                    // Subscription support is only recorded; a negative answer there does not fail
                    // setup.
                    subscriptionsSupported = service.isBillingSupported(API_VERSION, packageName, ITEM_TYPE_SUBS) == BILLING_RESPONSE_RESULT_OK;
                    // setupDone becomes true only after the in-app check has passed.
                    setupDone = true;
                    logDebug("In-app billing version 3 supported for " + packageName);
                    listener.onSetupFinished(new BillingResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
                } catch (RemoteException e) {
                    listener.onSetupFinished(new BillingResult(BILLINGHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing."));
                }
            }
        };
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        // bindService returns false when no service matches the Intent; the listener is then told
        // at once, on the caller's thread.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            listener.onSetupFinished(new BillingResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
        }
    }

    /**
     * Can run before setup or more than once, since unbinding happens only when a connection
     * exists. A purchase still waiting loses its listener, so its later result makes
     * handleActivityResult return false.
     */
    public void dispose() {
        setupDone = false;
        if (connection != null) {
            context.unbindService(connection);
        }
        connection = null;
        service = null;
        purchaseListener = null;
        asyncInProgress = false;
    }

    public IInAppBillingService getService() {
        return service;
    }

    public boolean isBillingSupported() {
        return setupDone;
    }

    public boolean isSubscriptionSupported() {
        return subscriptionsSupported;
    }

    /** Whether a purchase flow was launched and its result has not come back yet. */
    public boolean isAsyncInProgress() {
        return asyncInProgress;
    }

    /**
     * A missing code counts as OK; a Long is narrowed to int and an Integer is unboxed.
     */
    private static int getResponseCode(Object code) {
        if (code == null) {
            return BILLING_RESPONSE_RESULT_OK;
        }
        return code instanceof Long ? (int) ((Long) code).longValue() : (Integer) code;
    }

    /**
     * Opens Play's buy screen for the sku; its result comes back through handleActivityResult.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, PurchaseListener listener, String extraData) {
        // Marked in progress before any service call, and cleared on each path that fails before
        // the buy screen opens.
        asyncInProgress = true;
        try {
            logDebug("Constructing buy intent for " + sku);
            // extraData goes to the service unchanged, as the purchase's developer payload.
            Bundle buyIntentBundle = service.getBuyIntent(API_VERSION, context.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
            int response = getResponseCode(buyIntentBundle.get(RESPONSE_CODE));
            if (response != BILLING_RESPONSE_RESULT_OK) {
                asyncInProgress = false;
                listener.onPurchaseFinished(new BillingResult(response, "Unable to buy item"), null, requestCode);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
            // The request code and listener are stored only once the buy screen is about to open,
            // so the failures above never reach handleActivityResult.
            purchaseRequestCode = requestCode;
            purchaseListener = listener;
            // The buy screen's result arrives in act's onActivityResult with this request code,
            // and act passes it on to handleActivityResult.
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            asyncInProgress = false;
            listener.onPurchaseFinished(new BillingResult(BILLINGHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null, requestCode);
        } catch (RemoteException e) {
            asyncInProgress = false;
            listener.onPurchaseFinished(new BillingResult(BILLINGHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow"), null, requestCode);
        }
    }

    /**
     * Takes the buy screen's result; false when it is not the result of the running purchase flow.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Also false when no flow is pending, as after dispose, or on a second call for the same
        // result.
        if (requestCode != purchaseRequestCode || purchaseListener == null) {
            return false;
        }
        PurchaseListener listener = purchaseListener;
        // The listener is cleared before it is called, so each flow reports only once.
        purchaseListener = null;
        asyncInProgress = false;
        if (data == null) {
            listener.onPurchaseFinished(new BillingResult(BILLINGHELPER_BAD_RESPONSE, "Null data in IAB result"), null, requestCode);
            return true;
        }
        // Missing extras or a missing code count as OK, which leaves the outcome to resultCode and
        // the purchase data.
        int response = getResponseCode(data.getExtras() == null ? null : data.getExtras().get(RESPONSE_CODE));
        String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
        String signature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);
        // Example: RESULT_OK with RESPONSE_CODE 7 takes the second branch and reports code 7;
        // RESULT_CANCELED reports -1005 whatever the code.
        if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK) {
            if (purchaseData == null || signature == null) {
                listener.onPurchaseFinished(new BillingResult(BILLINGHELPER_UNKNOWN_ERROR, "IAB returned null purchaseData or dataSignature"), null, requestCode);
                return true;
            }
            BillingPurchase purchase;
            try {
                purchase = new BillingPurchase(ITEM_TYPE_INAPP, purchaseData, signature);
            } catch (JSONException e) {
                listener.onPurchaseFinished(new BillingResult(BILLINGHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null, requestCode);
                return true;
            }
            if (!SignatureVerifier.verify(purchaseData, signature, publicKey)) {
                // A failed check still hands over the parsed purchase, with code -1003.
                listener.onPurchaseFinished(new BillingResult(BILLINGHELPER_VERIFICATION_FAILED, "Signature verification failed for sku " + purchase.getSku()), purchase, requestCode);
                return true;
            }
            listener.onPurchaseFinished(new BillingResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase, requestCode);
        } else if (resultCode == Activity.RESULT_OK) {
            listener.onPurchaseFinished(new BillingResult(response, "Problem purchashing item."), null, requestCode);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onPurchaseFinished(new BillingResult(BILLINGHELPER_USER_CANCELLED, "User canceled."), null, requestCode);
        } else {
            listener.onPurchaseFinished(new BillingResult(BILLINGHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response."), null, requestCode);
        }
        return true;
    }

    /**
     * The owned items whose signatures check out, with the details of those and of moreSkus when
     * querySkuDetails is set.
     */
    public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) throws BillingException {
        Inventory inv = new Inventory();
        try {
            Bundle owned = service.getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP, null);
            int response = getResponseCode(owned.get(RESPONSE_CODE));
            if (response != BILLING_RESPONSE_RESULT_OK) {
                throw new BillingException(response, "Error refreshing inventory (querying owned items).");
            }
            ArrayList<String> purchases = owned.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
            ArrayList<String> signatures = owned.getStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST);
            // Signatures are read at the same index as purchases; an entry that fails verification
            // is logged and left out, and the query still succeeds.
            for (int i = 0; purchases != null && i < purchases.size(); i++) {
                if (SignatureVerifier.verify(purchases.get(i), signatures.get(i), publicKey)) {
                    inv.addPurchase(new BillingPurchase(ITEM_TYPE_INAPP, purchases.get(i), signatures.get(i)));
                } else {
                    Logs.w(TAG, "Purchase signature verification failed, not adding item: " + purchases.get(i));
                }
            }
            if (querySkuDetails) {
                // Example: owned a plus moreSkus [a, b] asks for details of [a, b], each sku once.
                ArrayList<String> skus = new ArrayList<String>(inv.getPurchaseSkus());
                if (moreSkus != null) {
                    for (String sku : moreSkus) {
                        if (!skus.contains(sku)) {
                            skus.add(sku);
                        }
                    }
                }
                // With no skus at all, no details request is made.
                if (!skus.isEmpty()) {
                    Bundle query = new Bundle();
                    query.putStringArrayList(GET_SKU_DETAILS_ITEM_LIST, skus);
                    Bundle details = service.getSkuDetails(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP, query);
                    response = getResponseCode(details.get(RESPONSE_CODE));
                    if (response != BILLING_RESPONSE_RESULT_OK) {
                        throw new BillingException(response, "Error refreshing inventory (querying prices of items).");
                    }
                    for (String json : details.getStringArrayList(RESPONSE_GET_SKU_DETAILS_LIST)) {
                        inv.addSkuDetails(new SkuDetails(ITEM_TYPE_INAPP, json));
                    }
                }
            }
            return inv;
        } catch (RemoteException e) {
            // Remote failures map to -1001 and unparsable JSON to -1002, each wrapped in a
            // BillingException.
            throw new BillingException(BILLINGHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.", e);
        } catch (JSONException e) {
            throw new BillingException(BILLINGHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.", e);
        }
    }

    /**
     * Each call starts its own thread and lists owned items without sku details; on failure the
     * listener gets the exception's result and a null inventory.
     */
    public void queryInventoryAsync(final QueryInventoryListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BillingResult result = new BillingResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
                Inventory inv = null;
                try {
                    inv = queryInventory(false, null);
                } catch (BillingException e) {
                    result = e.getResult();
                }
                final BillingResult finalResult = result;
                final Inventory finalInv = inv;
                // The listener is posted to the main looper, so it runs on the main thread after
                // this thread's work is done.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onQueryInventoryFinished(finalResult, finalInv);
                    }
                });
            }
        }).start();
    }

    /**
     * Consumes by the purchase's token on a new thread; the service's answer becomes the result
     * code, and the message names the sku.
     */
    public void consumeAsync(final BillingPurchase purchase, final ConsumeListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BillingResult result;
                try {
                    int response = service.consumePurchase(API_VERSION, context.getPackageName(), purchase.getToken());
                    result = new BillingResult(response, response == BILLING_RESPONSE_RESULT_OK
                            ? "Successful consume of sku " + purchase.getSku() : "Error consuming sku " + purchase.getSku());
                } catch (RemoteException e) {
                    result = new BillingResult(BILLINGHELPER_REMOTE_EXCEPTION, "Remote exception while consuming. PurchaseInfo: " + purchase);
                }
                final BillingResult finalResult = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConsumeFinished(purchase, finalResult);
                    }
                });
            }
        }).start();
    }
}
