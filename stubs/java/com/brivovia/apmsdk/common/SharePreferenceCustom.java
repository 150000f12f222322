package com.brivovia.apmsdk.common;

import android.content.Context;

/** Stand-in for the maker's APM SDK preference helper (not available here). */
public class SharePreferenceCustom {

    private static final String PREFS_NAME = "apm_userdata";

    public static void saveUserdata(Context context, String key, String value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
