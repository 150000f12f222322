package com.brivovia.apmsdk.common.utils;

/** Stand-in for the maker's APM SDK version helper (not available here). */
public class VersionUtil {

    /** Compares dotted versions part by part as numbers: above 0 when v1 is newer, 0 when equal. */
    public static int versionCompare(String v1, String v2) {
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }
}
