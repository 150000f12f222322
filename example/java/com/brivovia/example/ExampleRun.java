/*
 * Runs one scripted session on the main thread in fixed order: device setup, SDK start, the shop,
 * then an SMS purchase that ends when the SDK screen shows Success. Each step waits through
 * Device.waitFor, which fails the test after 30 seconds.
 */
package com.brivovia.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the example game under Robolectric against the stand-in server: it starts the SDK, opens
 * the shop, then buys gems by SMS, printing the SDK's callbacks and the texts of the SDK screens.
 * Run: mvn -B test -Dtest=ExampleRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    /**
     * Prints the visible texts of an SDK Activity in layout order, joined by " | ".
     */
    private static void print(Activity sdk) {
        System.out.println("[screen] " + String.join(" | ", Device.texts(sdk.getWindow().getDecorView())));
    }

    @Test
    public void run() throws Exception {
        final GameActivity game = Device.launchGame();
        Device.installPlayStore();
        // SEND_SMS is granted before initSdk so the SDK has the permission from the start.
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        game.initSdk();
        Device.waitFor(() -> !game.callbacks.isEmpty());
        game.startService();

        // This shop visit is game-order-1, and the gems100 purchase below is game-order-2.
        game.pay(null);
        Activity shop = Device.openSdkActivity().get();
        // Waits until a view with id 100002 has been added to the shop.
        Device.waitFor(() -> shop.findViewById(100002) != null);
        print(shop);

        game.pay("gems100");
        Activity sdk = Device.openSdkActivity().get();
        Device.waitFor(() -> sdk.findViewById(100002) != null);
        System.out.println("[dialog] " + String.join(" | ", Device.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())));
        System.out.println("[operator] " + Device.confirmAndSendSms("BUY"));
        Device.waitFor(() -> Device.texts(sdk.getWindow().getDecorView()).contains("Success"));
        print(sdk);
        game.stopService();
    }
}
