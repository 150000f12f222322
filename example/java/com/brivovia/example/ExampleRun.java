package com.brivovia.example;

import android.app.Activity;

import com.brivovia.payment.sdk.SDKActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the example game under Robolectric against the stand-in server: it starts the SDK, opens
 * the shop, and prints the SDK's callbacks and the texts of the SDK screen that opens.
 * Run: mvn -B test -Dtest=ExampleRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        final GameActivity game = Device.launchGame();
        Device.installPlayStore();
        game.initSdk();
        Device.waitFor(() -> !game.callbacks.isEmpty());
        game.pay(null);
        Activity sdk = Device.openSdkActivity().get();
        Device.waitFor(() -> sdk.findViewById(100002) != null);
        System.out.println("[screen] " + String.join(" | ", Device.texts(sdk.getWindow().getDecorView())));
    }
}
