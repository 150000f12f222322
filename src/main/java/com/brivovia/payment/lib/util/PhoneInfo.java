/*
 * Reads the Android ID from secure settings and the SIM operator code from TelephonyManager.
 */
package com.brivovia.payment.lib.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class PhoneInfo {

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The SIM operator's MCC+MNC, such as "40410", or null without a SIM. */
    public static String getNetworkOperatorCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service gives null here instead of a NullPointerException.
        return tm == null ? null : tm.getSimOperator();
    }
}
