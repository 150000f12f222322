package com.brivovia.payment.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.telephony.SmsManager;

import com.brivovia.example.Device;
import com.brivovia.example.GameActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

/** Paying by SMS through the screens: quick-pay confirm, SMS sending, the order queried to paid, success. */
@RunWith(RobolectricTestRunner.class)
public class SmsPayScreensTest {

    @Test
    public void anSmsPaymentEndsOnTheSuccessPageAndTheHostIsToldOnce() throws Exception {
        GameActivity game = Device.launchGame();
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        game.initSdk();
        Device.waitFor(() -> !game.callbacks.isEmpty());
        game.startService();
        game.pay("gems100");
        SDKActivity sdk = Device.openSdkActivity().get();
        Device.waitFor(() -> sdk.findViewById(100002) != null);

        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Device.texts(confirm.getWindow().getDecorView()).toString().contains("will be charged to your mobile account for purchasing 100 Gems"));
        ShadowSmsManager radio = shadowOf(SmsManager.getDefault());
        radio.clearLastSentTextMessageParams();
        Device.click(confirm.getWindow().getDecorView(), "BUY");
        Device.waitFor(() -> radio.getLastSentTextMessageParams() != null);

        String paid = Device.deliverLastSms();
        radio.getLastSentTextMessageParams().getSentIntent().send(Activity.RESULT_OK);
        Device.waitFor(() -> Device.texts(sdk.getWindow().getDecorView()).contains("Success"));

        String tradeId = paid.substring("paid ".length());
        List<String> told = game.callbacks.subList(1, game.callbacks.size());
        assertEquals("[onSuccessful 1 type 101 trade " + tradeId + "]", told.toString());
        assertEquals(1, shadowOf((NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        game.stopService();
    }
}
