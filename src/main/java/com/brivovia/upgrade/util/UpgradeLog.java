/*
 * Static helpers that forward upgrade messages to the shared Logger under one fixed tag, passing
 * the caller's name alongside it.
 */
package com.brivovia.upgrade.util;

import com.brivovia.apmsdk.common.CommonVars;
import com.brivovia.apmsdk.log.Logger;

/**
 * 日志类。
 *
 */
public class UpgradeLog {

    private static final String TAG = "Upgrade";

    public static void logDebug(String clz, String msg) {
        Logger.d(clz, TAG, msg);
    }

    public static void logWarning(String clz, int errorCode, String msg) {
        Logger.w(clz, TAG, msg);
    }

    /**
     * Errors also pass the error code and the game id from CommonVars.
     */
    public static void logError(String clz, int errorCode, String msg) {
        Logger.e(clz, TAG, errorCode, msg, CommonVars.GAME_ID);
    }
}
