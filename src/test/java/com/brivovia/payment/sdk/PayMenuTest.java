/*
 * Checks which pay methods the SDK lists for a 100-gem purchase, depending on whether a Play store
 * is installed and on the Google-Play-only period given to GpPayChecker.applyRule. buyGems starts
 * the SDK, waits for init, then applies the rule before pay so that the menu is built under it.
 * methodsAfterClosingQuickPay closes the quick-pay dialog and reads the full method list. The
 * @After method resets the rule to zero days so a period set in one test does not reach the next.
 */
package com.brivovia.payment.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import com.brivovia.example.Device;
import com.brivovia.example.GameActivity;
import com.brivovia.payment.biz.order.GpPayChecker;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The pay methods offered: the server's rules, the device, and the Google-Play-only period. */
@RunWith(RobolectricTestRunner.class)
public class PayMenuTest {

    @After
    public void noPeriod() {
        GpPayChecker.applyRule(0, 0);
    }

    /** Starts the SDK and asks to buy 100 gems; the rule is applied as the auth reply would. */
    private static SDKActivity buyGems(int gpOnlyDays) throws Exception {
        GameActivity game = Device.launchGame();
        game.initSdk();
        Device.waitFor(() -> !game.callbacks.isEmpty());
        // The rule is applied after init has reported and before pay, so the menu read later
        // reflects this number of days.
        GpPayChecker.applyRule(0, gpOnlyDays);
        game.pay("gems100");
        SDKActivity sdk = Device.openSdkActivity().get();
        Device.waitFor(() -> sdk.findViewById(100002) != null);
        return sdk;
    }

    /** The player closes the quick-pay dialog, which leads to the list of methods. */
    private static List<String> methodsAfterClosingQuickPay(SDKActivity sdk) throws Exception {
        // The close icon is the first ImageView found in the dialog, and the click is performed on
        // its parent view rather than on the icon itself.
        ImageView close = Device.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ImageView.class);
        ((View) close.getParent()).performClick();
        // The page text 'Payment' appearing marks the method list as ready to read.
        Device.waitFor(() -> Device.texts(sdk.getWindow().getDecorView()).contains("Payment"));
        return Device.texts(sdk.getWindow().getDecorView());
    }

    @Test
    public void everyMethodTheRulesAllowIsListed() throws Exception {
        Device.installPlayStore();
        List<String> methods = methodsAfterClosingQuickPay(buyGems(0));
        assertTrue(methods.toString(), methods.contains("Mobile Payment") && methods.contains("Google Wallet") && methods.contains("More Options"));
        // frequency counts exact matches, so a method that two pay types allow must be merged into
        // a single entry.
        assertEquals("a way two pay types allow is listed once", 1, Collections.frequency(methods, "Google Wallet"));
    }

    @Test
    public void withinTheGooglePlayPeriodOnlyGooglePlayIsListed() throws Exception {
        Device.installPlayStore();
        // A one-day Google-Play-only period with Play installed hides every other method.
        List<String> methods = methodsAfterClosingQuickPay(buyGems(1));
        assertTrue(methods.toString(), methods.contains("Google Wallet"));
        assertFalse(methods.toString(), methods.contains("Mobile Payment") || methods.contains("More Options"));
    }

    @Test
    public void withinTheGooglePlayPeriodAndWithoutPlayNothingIsAvailable() throws Exception {
        // Without installPlayStore and inside the period no method is left, so instead of quick
        // pay the dialog tells the player that payment is unavailable.
        buyGems(1);
        List<String> dialog = Device.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(dialog.toString(), dialog.toString().contains("Sorry,payment is not available") && dialog.contains("Back to game"));
    }
}
