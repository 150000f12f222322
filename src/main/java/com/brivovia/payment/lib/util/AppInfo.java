/*
 * Reads this app's own package record from the PackageManager to report its version code, version
 * name and install time as strings. The two version getters cache their answer in static fields
 * after the first successful lookup. The install time is looked up and formatted again on every
 * call.
 */
package com.brivovia.payment.lib.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("NewApi")
public class AppInfo {

	/**
	 * verisionCode
	 */
	private static String versionCode;
	/**
	 * versionName
	 */
	private static String versionName;

	public static String getVersionCode(Context context) {
		try {
			// The value is cached after the first success; a failed lookup leaves the field null,
			// so the next call tries again.
			if (null == versionCode) {
				PackageManager packageManager = context.getPackageManager();
				PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
				versionCode = String.valueOf(packageInfo.versionCode);
			}
			return versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String getVersionName(Context context) {
		try {
			if (null == versionName) {
				PackageManager packageManager = context.getPackageManager();
				PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
				versionName = packageInfo.versionName;
			}
			return versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String getInstallTime(Context context) {
		String time = "";
		try {
			// The local was just set to "", so this test always passes and the package is queried
			// on each call.
			if (time == null || "".equalsIgnoreCase(time)) {
				PackageManager packageManager = context.getPackageManager();
				PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);

				// API level 9 and up record the first install time directly; older levels fall
				// back to the APK file's last-modified time, formatted the same way.
				if (Build.VERSION.SDK_INT >= 9) {
					time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(packageInfo.firstInstallTime));
				} else {
					File apkFile = new File(packageInfo.applicationInfo.sourceDir);
					time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(apkFile.lastModified()));
				}
			}
			return time;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}
}
