/*
 * Lazily reads the platform SDK level and OS release string from Build.VERSION and caches each in
 * a static field for later calls.
 */
package com.brivovia.payment.lib.util;

import android.content.Context;
import android.os.Build;

public class BuildInfo {
	private static String sdkVersion;
	private static String release;

	public static String getSdkVersion(Context appContext) {
		if (sdkVersion == null)
			sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
		return sdkVersion;
	}

	public static String getOsRelease(Context appContext) {
		if (release == null)
			release = Build.VERSION.RELEASE;
		return release;
	}
}
