package com.brivovia.apmsdk.log.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Stand-in for the maker's APM SDK log helpers (not available here). */
public class LogUtil {

    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }
}
