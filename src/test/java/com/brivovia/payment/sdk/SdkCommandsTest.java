/*
 * Exercises each PaymentSDK command as the example game calls it. The @Before method launches the
 * game, installs a Play store, runs initSdk and requires the first callback to be init success
 * with type 100. So every test starts from an initialized SDK, and callback index 1 holds the
 * test's own result. openedScreen waits for the SDK activity to build and returns its texts. The
 * last test drives the lifecycle, key, result and permission events that SDKActivity forwards.
 */
package com.brivovia.payment.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.brivovia.example.Device;
import com.brivovia.example.GameActivity;
import com.brivovia.payment.lib.global.GlobalVars;
import com.brivovia.payment.sdk.permission.PermissionsManager;
import com.brivovia.payment.sdk.permission.PermissionsResultAction;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** One test a command, through the example game, PaymentSDK and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SdkCommandsTest {

    private GameActivity game;

    @Before
    public void initSdk() throws Exception {
        game = Device.launchGame();
        Device.installPlayStore();
        game.initSdk();
        Device.waitFor(() -> !game.callbacks.isEmpty());
        // Asserting init here means a failed init stops every test before any of them reads index
        // 1.
        assertEquals("onSuccessful 1 type 100", game.callbacks.get(0));
    }

    private List<String> openedScreen() throws Exception {
        Activity sdk = Device.openSdkActivity().get();
        Device.waitFor(() -> sdk.findViewById(100002) != null);
        return Device.texts(sdk.getWindow().getDecorView());
    }

    @Test
    public void getProductListGivesTheAuthorizedProducts() {
        Bundle result = game.getProductList();
        // The productlist entry of the bundle is a list whose first element is itself the list of
        // products.
        List<?> products = (List<?>) result.getParcelableArrayList("productlist").get(0);
        // The count and the first id together pin both the size and the order of the authorized
        // list.
        assertEquals(3, products.size());
        assertEquals("gems100", ((Product) products.get(0)).getId());
    }

    @Test
    public void payWithoutProductOpensTheProductList() throws Exception {
        game.pay(null);
        List<String> texts = openedScreen();
        assertTrue(texts.toString(), texts.contains("Product list") && texts.contains("100 Gems") && texts.contains("550 Gems"));
    }

    @Test
    public void payForAKnownProductAsksToConfirmTheFirstPayMethod() throws Exception {
        game.pay("gems100");
        openedScreen();
        List<String> texts = Device.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("BUY"));
    }

    @Test
    public void payForAnUnknownProductIsRefused() throws Exception {
        game.pay("no-such-product");
        // An unknown id is refused with 4099 before any screen opens, so no activity has been
        // started.
        assertEquals("onErrorResponse 4099 productId invalid", game.callbacks.get(1));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void exitStopsPayments() {
        game.exitSdk();
        // After exit, getProductList returns null and pay reports 4095 instead of opening a
        // screen.
        assertNull(game.getProductList());
        game.pay("gems100");
        assertEquals("onErrorResponse 4095 Has not been initialized", game.callbacks.get(1));
    }

    @Test
    public void startAndStopServiceRecordTheServiceLife() {
        SharedPreferences memory = RuntimeEnvironment.getApplication().getSharedPreferences("serviceMemory", 0);
        game.startService();
        // startService stores a non-empty firstTimeUsed and marks the service as not yet ended
        // normally, and stopService turns that flag true. Each read's default is the opposite of
        // the expected value, so a missing key fails the check.
        assertTrue(memory.getString("firstTimeUsed", "").length() > 0);
        assertTrue(!memory.getBoolean("GlobalVars.isServiceDestroyNormal", true));
        game.stopService();
        assertTrue(memory.getBoolean("GlobalVars.isServiceDestroyNormal", false));
    }

    @Test
    public void theFooterLinkOpensTheFeedbackPage() throws Exception {
        game.pay(null);
        SDKActivity sdk = Device.openSdkActivity().get();
        Device.waitFor(() -> sdk.findViewById(100002) != null);
        // Support is the footer link. It loads the feedback page into a WebView inside the SDK
        // activity, with the language and the app id in its query.
        Device.click(sdk.getWindow().getDecorView(), "Support");
        Device.waitFor(() -> Device.find(sdk.getWindow().getDecorView(), WebView.class) != null);
        String url = shadowOf(Device.find(sdk.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://pay.example/sdk/feedback.htm?instance=client_sdk_report_en&lang=en&app_id=1001"));
    }

    @Test
    public void activityCallbackForwardsTheActivityEvents() throws Exception {
        game.pay(null);
        ActivityController<SDKActivity> controller = Device.openSdkActivity();
        SDKActivity sdk = controller.get();
        Device.waitFor(() -> sdk.findViewById(100002) != null);

        // 13: a result for nobody is left to the Activity; 12: the layout follows the screen
        sdk.onActivityResult(1, Activity.RESULT_OK, new Intent());
        sdk.onConfigurationChanged(sdk.getResources().getConfiguration());

        // 11 and 14: back on the first page asks before leaving
        sdk.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The back key on the first page opens a confirm dialog instead of closing the activity.
        Device.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog leaving = ShadowDialog.getLatestDialog();
        assertTrue(Device.texts(leaving.getWindow().getDecorView()).toString().contains("Do you really want to cancel payment ?"));

        // permission results go to PermissionsManager: a refusal made final, then a grant
        final List<String> heard = new ArrayList<String>();
        // Each callback is recorded in the order it arrives, so the whole sequence of outcomes can
        // be compared as one string.
        PermissionsResultAction action = new PermissionsResultAction() {
            public void onGranted(String permission) {
                heard.add("granted");
            }

            public void onDenied(String permission) {
                heard.add("denied");
            }

            public void onForbidden(String permission) {
                heard.add("forbidden");
            }

            public void checkPermissionOver(Bundle result) {
                heard.add("over");
            }
        };
        String[] sms = {Manifest.permission.SEND_SMS};
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(sdk, sms, action);
        // SEND_SMS is not granted yet, so this first request reaches the activity as a real
        // permission request.
        assertEquals(sms[0], shadowOf(sdk).getLastRequestedPermission().requestedPermissions[0]);
        sdk.onRequestPermissionsResult(PermissionsManager.REQUEST_CODE, sms, new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(sdk.getApplication()).grantPermissions(sms);
        // After the grant, the same request is answered with granted and then over.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(sdk, sms, action);
        // The expected string fixes both order and count: the denial is reported as forbidden, and
        // each request ends with exactly one over.
        assertEquals("[forbidden, over, granted, over]", heard.toString());

        // 2: stopping disposes of Google billing
        assertNotNull(GlobalVars.paymentCallback);
        // The controller needs pause before stop. The null check shows the callback has been
        // dropped by the time stop returns.
        controller.pause().stop();
        assertNull(GlobalVars.paymentCallback);
    }
}
