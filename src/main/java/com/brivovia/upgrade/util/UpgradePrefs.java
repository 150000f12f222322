/*
 * Stores per-module prefix and suffix MD5 strings in one private SharedPreferences file. Each key
 * is a fixed key, then ".", then the module name. The preferences object is opened lazily from the
 * CommonVars application context and cached in a static field that every method shares. Each
 * writer commits synchronously, and clearAll empties the whole file.
 */
package com.brivovia.upgrade.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivovia.apmsdk.common.CommonVars;

public class UpgradePrefs {

    private static final String TAG = "SdkPreference";
    private static final String PREF_FILE_NAME = "cn.uc.gamesdk.pref";
    private static final String SUFFIX_MD5_KEY = "cn.uc.paysdk.dex.suffix.md5";
    private static final String PREFIX_MD5_KEY = "cn.uc.paysdk.dex.perfix.md5";

    private static SharedPreferences prefs = null;

    /**
     * Synchronized so concurrent first calls open the file only once; if the application context
     * is null, prefs stays null.
     */
    private static synchronized void ensurePrefs() {
        if (prefs == null && CommonVars.context.getApplicationContext() != null) {
            prefs = CommonVars.context.getApplicationContext().getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        }
    }

    public static String getSuffixMd5(String moduleName) {
        if(prefs == null) {
            ensurePrefs();
        }
        // Returns "" when nothing was stored for the module; module "pay" reads the key
        // SUFFIX_MD5_KEY + ".pay".
        return prefs.getString(SUFFIX_MD5_KEY + "." + moduleName, "");
    }

    public static synchronized void putSuffixMd5(String moduleName, String value) {
        if(prefs == null) {
            ensurePrefs();
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SUFFIX_MD5_KEY + "." + moduleName, value);
        // commit writes to disk before returning, so a following read sees the new value.
        editor.commit();
    }

    public static String getPrefixMd5(String moduleName) {
        if(prefs == null) {
            ensurePrefs();
        }
        return prefs.getString(PREFIX_MD5_KEY + "." + moduleName, "");
    }

    public static synchronized void putPrefixMd5(String moduleName, String value) {
        if(prefs == null) {
            ensurePrefs();
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PREFIX_MD5_KEY + "." + moduleName, value);
        editor.commit();
    }

    public static synchronized void clearAll() {
        if(prefs == null) {
            ensurePrefs();
        }
        SharedPreferences.Editor editor = prefs.edit();
        // Removes every entry in this preferences file, not only the MD5 keys.
        editor.clear();
        editor.commit();
    }
}
