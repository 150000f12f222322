/*
 * Reads version names from Android package metadata, one from an APK file on disk and one from the
 * running app's own package. Both catch every exception and return a default instead: null for the
 * APK and an empty string for the app.
 */
package com.brivovia.payment.lib.billing2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

public class PackageUtils {

    public static final String getApkVersionName(Context ctx, String apkPath) {
        String ret = null;
        try {
            File apkFile = new File(apkPath);
            // Only an existing path ending in .apk (any case) is parsed, and any other path
            // returns null. An archive the PackageManager can't parse gives a null PackageInfo,
            // which also ends in the catch and returns null.
            if (apkFile.exists() && apkPath.toLowerCase().endsWith(".apk")) {
            	PackageManager pm = ctx.getPackageManager();
                PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
                ret = packageInfo.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return ret;

    }

    public static final String getAppVersionName(Context ctx) {
        String ret = "";
        try {
        	PackageManager pm = ctx.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(ctx.getPackageName(), 0);
            ret = packageInfo.versionName;
        } catch (Exception e) {
        }
        return ret;

    }

}
