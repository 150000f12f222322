/*
 * Keeps the gp_rule values in static fields and decides, from them and the first-use time stored
 * in preferences, whether Google Play is the only pay type right now.
 */
package com.brivovia.payment.biz.order;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivovia.payment.lib.global.GlobalVars;

import java.text.SimpleDateFormat;

/**
 * The auth reply's gp_rule: for use_day days and use_time hours after the SDK's first use (as
 * ServiceRecorder records it), Google Play is the only pay type offered. With both 0 there is no
 * such period.
 */
public class GpPayChecker {

    private static final long HOUR_MS = 60L * 60 * 1000;

    private static int useTime;
    private static int useDay;

    /**
     * Overwrites both values; until this runs they are 0, and isGpPayOnly returns false.
     */
    public static void applyRule(int use_time, int use_day) {
        useTime = use_time;
        useDay = use_day;
    }

    public static boolean isGpPayOnly() {
        // Example: use_day 1 and use_time 2 give 26 hours, which is 93,600,000 ms; 24L keeps the
        // arithmetic in long. A zero or negative period means there is no such rule.
        long period = (useDay * 24L + useTime) * HOUR_MS;
        if (period <= 0) {
            return false;
        }
        long firstUse = System.currentTimeMillis();
        SharedPreferences sp = GlobalVars.appContext.getSharedPreferences("serviceMemory", Context.MODE_PRIVATE);
        try {
            // A missing or unparsable firstTimeUsed leaves firstUse at now, so the elapsed time is
            // about zero and any positive period gives true. The stored date is read in the
            // default time zone.
            firstUse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(sp.getString("firstTimeUsed", "")).getTime();
        } catch (Exception e) {
            // not recorded yet: this is the first use
        }
        return System.currentTimeMillis() - firstUse < period;
    }
}
