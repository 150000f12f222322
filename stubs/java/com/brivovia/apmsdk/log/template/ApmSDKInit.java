package com.brivovia.apmsdk.log.template;

import android.content.Context;
import android.content.Intent;

import com.brivovia.apmsdk.common.CommonVars;
import com.brivovia.apmsdk.log.Logger;

/**
 * Stand-in for the maker's APM SDK start (not available here): takes the game id and the debug
 * flag from the init intent.
 */
public class ApmSDKInit {

    public static void init(Context context, Intent info) {
        CommonVars.context = context;
        CommonVars.GAME_ID = info.getStringExtra("game_id");
        if (info.getBooleanExtra("debug_mode", false)) {
            Logger.getContext().getConfig().setDebug(true);
        }
    }
}
