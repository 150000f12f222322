/*
 * Stores payment SDK settings in one private SharedPreferences file through a single shared
 * instance. The holder class creates that instance on the first getInstance call, and the instance
 * reads GlobalVars.appContext at that moment. Only the channel id and ci are written here, and
 * only ci is read back.
 */
package com.brivovia.payment.lib.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.brivovia.payment.lib.global.GlobalVars;

/**
 * Application settings
 */
public class PaymentPrefs {

    public static final String KEY_LAST_SEND_TIME           = "lastSendTime";
    public static final String KEY_SMS_SEND_TIME            = "SMSSendTime";
    public static final String DATE_FORMAT                  = "yyyy-MM-dd HH:mm:ss";

    public static final String KEY_SHARED_CHANNEL_ID        = "shared_channel_id";
    public static final String KEY_CHANNEL_ID               = "key_channel_id";
    public static final String KEY_CI                       = "key_ci";
    public static final String KEY_UUID                     = "key_uuid";
    public static final String KEY_PAY_TYPE                 = "pay_type";
    public static final String KEY_COUNTRY_VALUE            = "country_value";
    public static final String KEY_CURRENCY_VALUE           = "currency_value";
    public static final String KEY_SCREEN_ORIENTATION       = "screen_orientation";

    private static final String PREFS_NAME                  = "com.brivovia.payment.sdk.pref";

    private SharedPreferences prefs                         = null;

    /**
     * Holder
     */
    private static class SingletonHolder {
        /**
         * The JVM initializes the holder class on first use, which creates one instance lazily and
         * makes it visible to all threads without explicit locking.
         */
        private static final PaymentPrefs INSTANCE = new PaymentPrefs();
    }

    /**
     * Returns the singleton instance of this class.
     *
     * @return the singleton instance.
     */
    public static final PaymentPrefs getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private PaymentPrefs() {
        initPrefs();
    }

    private void initPrefs() {
        // If appContext is still null, this throws during class initialization, and every later
        // getInstance call then fails as well.
        prefs = GlobalVars.appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setChannelId(String channelId) {
        Editor editor = prefs.edit();
        editor.putString(KEY_CHANNEL_ID, channelId);
        // commit writes the change to storage before it returns, on the calling thread.
        editor.commit();
    }

    public void setCi(String ci) {
        Editor editor = prefs.edit();
        editor.putString(KEY_CI, ci);
        editor.commit();
    }

    public String getCi() {
        // Returns an empty string when ci has never been set.
        return prefs.getString(KEY_CI, "");
    }

}
