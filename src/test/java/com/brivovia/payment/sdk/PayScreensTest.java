/*
 * Drives whole purchases through the SDK screens: SMS with the permission granted, the web pay
 * page when there is no SIM, Google Play purchases with a retry and with altered purchase data, a
 * custom coin amount, a resent SMS, a refused SMS permission, and the order countdown dialog.
 * payFor runs init and starts the service before pay, so the quick-pay dialog is up when it
 * returns. Each test then acts on the latest dialog or on the SDK activity's views. It checks the
 * game's callback list, where entry 0 is the init result and later entries are what the host was
 * told. Tests that start the service stop it at their end.
 */
package com.brivovia.payment.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.android.vending.billing.PlayStoreStandIn;
import com.brivovia.example.Device;
import com.brivovia.example.GameActivity;
import com.brivovia.payment.biz.BackToAndroid;
import com.brivovia.payment.lib.billing.GoogleBillingManager;
import com.brivovia.payment.lib.global.GlobalVars;
import com.brivovia.payment.sdk.permission.PermissionsManager;
import com.brivovia.payment.ui.page.ProgressUtil;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

/** Paying through the screens, from the quick-pay confirm to the host being told. */
@RunWith(RobolectricTestRunner.class)
public class PayScreensTest {

    /** The game starts the SDK and its service, and the player buys the product: quick pay opens. */
    private static SDKActivity payFor(GameActivity game, String productId) throws Exception {
        game.initSdk();
        // Waiting for the first callback makes sure init has finished before the service and the
        // pay request depend on it.
        Device.waitFor(() -> !game.callbacks.isEmpty());
        game.startService();
        game.pay(productId);
        SDKActivity sdk = Device.openSdkActivity().get();
        Device.waitFor(() -> sdk.findViewById(100002) != null);
        return sdk;
    }

    private static void removeSim(GameActivity game) {
        // Only the SIM state is changed. The SDK seeing it as absent is what sends the purchase
        // down the no-SIM paths.
        shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
    }

    /** Without a SIM, Google Play is offered first: the player buys 100 gems and Play's buy screen opens. */
    private static SDKActivity openPlaysBuyScreen(GameActivity game) throws Exception {
        removeSim(game);
        SDKActivity sdk = payFor(game, "gems100");
        // BUY confirms the first offered method, which here is Google Play, so the wait holds
        // until paymentCallback reports a purchase in progress.
        Device.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "BUY");
        Device.waitFor(() -> GlobalVars.paymentCallback.isPurchaseInProgress());
        return sdk;
    }

    @Test
    public void anSmsPaymentEndsOnTheSuccessPageAndTheHostIsToldOnce() throws Exception {
        GameActivity game = Device.launchGame();
        // SEND_SMS is granted up front, so quick pay goes straight to sending instead of asking
        // for the permission.
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        SDKActivity sdk = payFor(game, "gems100");

        assertTrue(Device.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString()
                .contains("will be charged to your mobile account for purchasing 100 Gems"));
        // The returned text is 'paid ' followed by the trade id, and the lines below cut that
        // prefix off by its length; for example 'paid T42' gives 'T42'.
        String paid = Device.confirmAndSendSms("BUY");
        Device.waitFor(() -> Device.texts(sdk.getWindow().getDecorView()).contains("Success"));

        String tradeId = paid.substring("paid ".length());
        // subList from 1 skips the init callback. Comparing the whole remainder as text proves
        // there is exactly one report, a success with type 101 and this trade id.
        List<String> told = game.callbacks.subList(1, game.callbacks.size());
        assertEquals("[onSuccessful 1 type 101 trade " + tradeId + "]", told.toString());
        // Exactly one notification is posted through NotificationManager for the finished payment.
        assertEquals(1, shadowOf((NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        game.stopService();
    }

    @Test
    public void withoutASimTheWebPayPageIsOfferedAndItsBridgeReportsThePayment() throws Exception {
        GameActivity game = Device.launchGame();
        removeSim(game);
        SDKActivity sdk = payFor(game, "gems100");
        Device.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "BUY");
        Device.waitFor(() -> Device.find(sdk.getWindow().getDecorView(), WebView.class) != null);

        WebView page = Device.find(sdk.getWindow().getDecorView(), WebView.class);
        // getLastLoadedUrl gives the address the WebView was last told to load; its trade_id
        // parameter names the order.
        String payUrl = shadowOf(page).getLastLoadedUrl();
        assertTrue(payUrl, payUrl.startsWith("https://payment.pay-service.example/pay?trade_id=T"));
        // the player pays in the page, which then calls App.payResult('00')
        assertTrue(Device.submitPayForm(payUrl).contains("App.payResult('00')"));
        // The page's JavaScript bridge is registered under the name App, and calling payResult on
        // it directly plays the page's own call.
        BackToAndroid bridge = (BackToAndroid) shadowOf(page).getJavascriptInterface("App");
        bridge.payResult("00");
        Device.waitFor(() -> game.callbacks.size() > 1);
        // The text after the first '=' in the URL must be the reported trade id; for example, a
        // URL ending in trade_id=T7 must produce 'trade T7'.
        assertEquals("onSuccessful 1 type 101 trade " + payUrl.substring(payUrl.indexOf('=') + 1), game.callbacks.get(1));
        game.stopService();
    }

    @Test
    public void aGooglePlayPurchaseCanBeRetriedAndEndsOnTheSuccessPage() throws Exception {
        GameActivity game = Device.launchGame();
        PlayStoreStandIn play = Device.installPlayStore();
        SDKActivity sdk = openPlaysBuyScreen(game);

        // the player leaves Play's buy screen, then chooses not to cancel
        sdk.onActivityResult(GoogleBillingManager.PURCHASE_REQUEST_CODE, Activity.RESULT_CANCELED, play.answer());
        // A cancelled result does not end the purchase at once: the SDK asks first. Answering No
        // must put the purchase back in progress, so a second result is still accepted.
        Device.waitFor(() -> Device.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Do you really want to cancel payment?"));
        Device.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "No");
        Device.waitFor(() -> GlobalVars.paymentCallback.isPurchaseInProgress());

        // play.pay() builds the success result for the pending purchase, which the SDK checks
        // before it shows the success page.
        sdk.onActivityResult(GoogleBillingManager.PURCHASE_REQUEST_CODE, Activity.RESULT_OK, play.pay());
        Device.waitFor(() -> Device.texts(sdk.getWindow().getDecorView()).contains("Success"));
        Device.waitFor(() -> game.callbacks.size() > 1);
        assertTrue(game.callbacks.get(1), game.callbacks.get(1).startsWith("onSuccessful 1 type 101 trade T"));
        game.stopService();
    }

    @Test
    public void coinsAreBoughtForAnAmountWithinThePayTypesRange() throws Exception {
        GameActivity game = Device.launchGame();
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        SDKActivity sdk = payFor(game, "coins");
        // For the coin product, quick pay shows the exchange rate, and BUY then leads to the page
        // for entering an amount.
        assertTrue(Device.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("1 INR = 100.0 Coins"));
        Device.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "BUY");
        Device.waitFor(() -> Device.texts(sdk.getWindow().getDecorView()).contains("Or Enter Amount(INR)"));

        EditText amount = Device.find(sdk.getWindow().getDecorView(), EditText.class);
        // 600 is above the range the error dialog states, 1-500, so it is refused. The error
        // dialog is dismissed before a valid amount is tried.
        amount.setText("600");
        Device.click(sdk.getWindow().getDecorView(), "Buy");
        Device.waitFor(() -> Device.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Please input the valid price (1-500)"));
        ShadowDialog.getLatestDialog().dismiss();

        // 20 lies within 1-500, so a confirm dialog with Continue appears and the SMS flow runs as
        // it does for a fixed product.
        amount.setText("20");
        Device.click(sdk.getWindow().getDecorView(), "Buy");
        Device.waitFor(() -> Device.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Continue"));
        String tradeId = Device.confirmAndSendSms("Continue").substring("paid ".length());
        Device.waitFor(() -> game.callbacks.size() > 1);
        assertEquals("onSuccessful 1 type 101 trade " + tradeId, game.callbacks.get(1));
        game.stopService();
    }

    @Test
    public void aPurchaseNotSignedByPlayEndsOnTheFailurePage() throws Exception {
        GameActivity game = Device.launchGame();
        PlayStoreStandIn play = Device.installPlayStore();
        SDKActivity sdk = openPlaysBuyScreen(game);

        Intent paid = play.pay();
        // Only the product id inside the purchase data is changed; the copied intent keeps every
        // other extra. The data therefore no longer matches what Play returned for this purchase.
        Intent forged = new Intent(paid).putExtra("INAPP_PURCHASE_DATA", paid.getStringExtra("INAPP_PURCHASE_DATA").replace("gems100", "gems550"));
        sdk.onActivityResult(GoogleBillingManager.PURCHASE_REQUEST_CODE, Activity.RESULT_OK, forged);
        // The failure page appears, and the callback list keeps only the init entry, so the host
        // is never told of the rejected purchase.
        Device.waitFor(() -> Device.texts(sdk.getWindow().getDecorView()).contains("2.  Transaction error"));
        assertTrue(Device.texts(sdk.getWindow().getDecorView()).contains("Oops!"));
        assertEquals(1, game.callbacks.size());
        game.stopService();
    }

    @Test
    public void anSmsThatFailsIsSentAgainFromItsPage() throws Exception {
        GameActivity game = Device.launchGame();
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        SDKActivity sdk = payFor(game, "gems100");
        // ShadowSmsManager keeps the parameters of the last text sent. Clearing them first means
        // the wait below can only see this purchase's message.
        ShadowSmsManager radio = shadowOf(SmsManager.getDefault());
        radio.clearLastSentTextMessageParams();
        Device.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "BUY");
        Device.waitFor(() -> radio.getLastSentTextMessageParams() != null);
        String command = radio.getLastSentTextMessageParams().getText();
        // Firing the sent intent with a generic failure code plays a failed send, which must
        // switch the screen to the Send again page.
        radio.getLastSentTextMessageParams().getSentIntent().send(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
        Device.waitFor(() -> Device.texts(sdk.getWindow().getDecorView()).contains("Send again"));

        radio.clearLastSentTextMessageParams();
        Device.click(sdk.getWindow().getDecorView(), "Send again");
        Device.waitFor(() -> radio.getLastSentTextMessageParams() != null);
        // The resent text must equal the first one, so the same order is paid again rather than a
        // new one.
        assertEquals(command, radio.getLastSentTextMessageParams().getText());
        Device.deliverLastSms();
        radio.getLastSentTextMessageParams().getSentIntent().send(Activity.RESULT_OK);
        Device.waitFor(() -> game.callbacks.size() > 1);
        // The SMS text is 'PAY ' followed by the trade id, so cutting off that prefix gives the id
        // the host must be told.
        assertEquals("onSuccessful 1 type 101 trade " + command.substring("PAY ".length()), game.callbacks.get(1));
        game.stopService();
    }

    @Test
    public void smsRefusedForGoodAsksToAllowItInSettings() throws Exception {
        GameActivity game = Device.launchGame();
        // SEND_SMS is not granted here, so BUY makes the SDK request it from its activity.
        SDKActivity sdk = payFor(game, "gems100");
        Device.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "BUY");
        Device.waitFor(() -> shadowOf(sdk).getLastRequestedPermission() != null);
        String[] asked = shadowOf(sdk).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.SEND_SMS, asked[0]);

        // The denial is delivered with PermissionsManager's own request code, which routes it to
        // PermissionsManager; the Settings hint that follows is what this test requires.
        sdk.onRequestPermissionsResult(PermissionsManager.REQUEST_CODE, asked, new int[] {PackageManager.PERMISSION_DENIED});
        Device.waitFor(() -> Device.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString()
                .contains("Activate “SMS” in Settings -> Apps -> this app -> Permissions, to use payment features."));
        game.stopService();
    }

    @Test
    public void theOrderCountdownChangesOnlyItsCount() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Once the dialog has shown and one second has passed, only the count in parentheses after
        // the given text changes. For example, 'Buying 15 gems' becomes 'Buying 15 gems(14s)'.
        Dialog dialog = new ProgressUtil().show(activity, "Buying 15 gems", 720, true);
        // The first idle runs the work already queued, so the one-second step that follows is
        // counted from the shown dialog.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(Device.texts(dialog.getWindow().getDecorView()).toString(), Device.texts(dialog.getWindow().getDecorView()).contains("Buying 15 gems(14s)"));
    }
}
