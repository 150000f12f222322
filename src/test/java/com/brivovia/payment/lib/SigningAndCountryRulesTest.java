/*
 * Checks request signing, the order in which the country is chosen, and that DexModuleLoader
 * ignores a module jar on external storage. The signing tests build the sign string with
 * ParamSigner.buildSignData, then sign or verify it with SignatureVerifier using keys from
 * Device.keys. The country tests set the SIM operator, run GlobalVars.initialize again and read
 * IShareVarsOperater.getCountryName.
 */
package com.brivovia.payment.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.brivovia.example.Device;
import com.brivovia.payment.lib.codec.ParamEncoder;
import com.brivovia.payment.lib.crypto.SignatureVerifier;
import com.brivovia.payment.lib.global.GlobalVars;
import com.brivovia.payment.lib.protocol.IShareVarsOperater;
import com.brivovia.payment.lib.sign.ParamSigner;
import com.brivovia.payment.lib.util.DexModuleLoader;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The request signing every service rests on, where the country comes from, and which module code is loaded. */
@RunWith(RobolectricTestRunner.class)
public class SigningAndCountryRulesTest {

    private static Map<String, String> orderRequest() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("service", "com.9game.order.query");
        params.put("version", "1.0");
        params.put("app_id", "1001");
        // secure_mode takes ParamSigner's own value; the other fields form a sample order.query
        // request.
        params.put("secure_mode", ParamSigner.SECURE_MODE);
        params.put("req_data", "{\"trade_id\":\"T1\"}");
        return params;
    }

    @Test
    public void aSignedRequestVerifiesAndAnyChangeIsRefused() throws Exception {
        Properties keys = Device.keys();
        Map<String, String> params = orderRequest();
        // The signature covers the string built before sign is added, so the sign field never
        // enters its own signature.
        params.put("sign", SignatureVerifier.sign(ParamSigner.buildSignData(params, null, true), keys.getProperty("app_private_key")));

        assertTrue(SignatureVerifier.verify(ParamSigner.buildSignData(params, null, true), params.get("sign"), keys.getProperty("app_public_key")));
        // Verification must fail with another key, with text that is not Base64, and after any
        // field changes.
        assertFalse("another key", SignatureVerifier.verify(ParamSigner.buildSignData(params, null, true), params.get("sign"), keys.getProperty("server_public_key")));
        assertFalse("a malformed signature", SignatureVerifier.verify(ParamSigner.buildSignData(params, null, true), "not base64!", keys.getProperty("app_public_key")));
        params.put("req_data", "{\"trade_id\":\"T2\"}");
        assertFalse("a changed field", SignatureVerifier.verify(ParamSigner.buildSignData(params, null, true), params.get("sign"), keys.getProperty("app_public_key")));
    }

    @Test
    public void theSignStringIsSortedWithoutTheSignAndEmptyFields() throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("version", "1.0");
        params.put("app_id", "1001");
        params.put("sign", "abc");
        params.put("biz_id", "");
        // Keys are sorted, and sign and the empty biz_id are dropped; the array argument names
        // further keys to leave out.
        assertEquals("app_id=1001&version=1.0", ParamSigner.buildSignData(params, null, true));
        assertEquals("version=1.0", ParamSigner.buildSignData(params, new String[] {"app_id"}, true));

        params.clear();
        params.put("req_data", "{\"a\":\"b c&d\"}");
        // ParamEncoder encodes values in form style: braces, quotes, the colon and & are
        // percent-encoded, and the space becomes +.
        assertEquals("req_data=%7B%22a%22%3A%22b+c%26d%22%7D", ParamEncoder.encode(params));
    }

    private static String countryFor(String simOperator) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(simOperator);
        // Initialize runs again so that the country is read afresh from the new SIM operator.
        GlobalVars.initialize(app, new Bundle());
        return IShareVarsOperater.getCountryName();
    }

    @Test
    public void theCountryComesFromTheChoiceThenTheSimThenTheLocale() {
        Locale.setDefault(new Locale("in", "ID"));
        // The SIM operator 40410 gives IN, overriding the locale's ID.
        assertEquals("IN", countryFor("40410"));
        assertEquals("an unknown MCC falls to the locale", "ID", countryFor("99901"));
        assertEquals("no SIM falls to the locale", "ID", countryFor(""));
        Locale.setDefault(new Locale("en", "CA"));
        assertEquals("a country not served is Other", "XX", countryFor(""));

        // A country code saved in the Init preferences wins over the SIM.
        RuntimeEnvironment.getApplication().getSharedPreferences("Init", 0).edit().putString("countryCode", "TH").commit();
        assertEquals("TH", countryFor("40410"));
    }

    @Test
    public void aModuleJarOnSharedStorageIsNotLoaded() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Only the two PK bytes are written. The loader must still return null for the class and
        // false for hasModule.
        Files.write(new File(Environment.getExternalStorageDirectory(), "module.jar").toPath(), new byte[] {'P', 'K'});
        assertNull(DexModuleLoader.loadClass(context, "any.Module"));
        assertFalse(DexModuleLoader.hasModule(context));
    }
}
