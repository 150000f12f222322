/*
 * Runs the example game's initSdk with the static country code in IShareVarsOperater cleared, so
 * the SDK screen first shows a country dialog. Picking Thailand in the dialog's Spinner and
 * pressing Done must resume init. Init then reports success with type 100, stores TH in the static
 * field and in the Init preferences, and finishes the SDK activity.
 */
package com.brivovia.payment.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Spinner;

import com.brivovia.example.Device;
import com.brivovia.example.GameActivity;
import com.brivovia.payment.lib.protocol.IShareVarsOperater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** With no country known, InitSdk asks for one first, then goes on with it. */
@RunWith(RobolectricTestRunner.class)
public class CountryChoiceTest {

    @Test
    @Config(qualifiers = "en")
    public void theChosenCountryIsKeptAndInitGoesOn() throws Exception {
        // a fresh process: no country chosen or detected yet
        ReflectionHelpers.setStaticField(IShareVarsOperater.class, "countryCode", null);
        GameActivity game = Device.launchGame();
        game.initSdk();
        SDKActivity sdk = Device.openSdkActivity().get();
        Device.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(Device.texts(choice.getWindow().getDecorView()).contains("Please select country you are in"));

        Spinner countries = Device.find(choice.getWindow().getDecorView(), Spinner.class);
        // The spinner is searched by its shown label, not by a fixed position, so Thailand is
        // still selected if the country list is reordered.
        for (int i = 0; i < countries.getCount(); i++) {
            if ("Thailand (THB)".equals(countries.getItemAtPosition(i))) {
                countries.setSelection(i);
            }
        }
        Device.waitFor(() -> true);
        Device.click(choice.getWindow().getDecorView(), "Done");
        Device.waitFor(() -> !game.callbacks.isEmpty());

        // Entry 0 is the init result, so success here shows that init went on after the dialog
        // instead of stopping at it.
        assertEquals("onSuccessful 1 type 100", game.callbacks.get(0));
        assertEquals("TH", IShareVarsOperater.getCountryName());
        // Reading the Init preferences shows the choice is kept beyond the static field, which a
        // new process would start without.
        assertEquals("TH", sdk.getSharedPreferences("Init", 0).getString("countryCode", ""));
        assertTrue(sdk.isFinishing());
    }
}
