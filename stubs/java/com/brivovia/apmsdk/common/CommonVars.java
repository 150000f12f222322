package com.brivovia.apmsdk.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/** Stand-in for the maker's APM SDK shared state (not available here). */
public class CommonVars {

    public static Context context;
    public static String GAME_ID;
    public static String CTY;
    public static String SDK_VERSION;
    /** 1 when the game integrates through a business partner (biz_id), else 0. */
    public static int INTEGRATION_MODE = 0;

    public static void initVars(Activity activity, Bundle param) {
        context = activity;
        GAME_ID = param.getString("app_id");
        INTEGRATION_MODE = param.getString("biz_id", "").isEmpty() ? 0 : 1;
    }
}
