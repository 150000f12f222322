/*
 * Keeps service lifecycle markers in the private "serviceMemory" preferences. These are a one-time
 * pair of first-use and install timestamps, and a flag saying whether the service last stopped
 * normally, which also drives GlobalVars.initialized.
 */
package com.brivovia.payment.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivovia.payment.lib.global.GlobalVars;
import com.brivovia.payment.lib.logger.Logs;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ServiceRecorder {
	private static String TAG = "ServiceRecorderUtil";

	public static void recordFirstUseTime(Context context) {
		boolean isTest = false;
		try {
			if (isTest) {
			} else {
				SharedPreferences sp = null;
				if (sp == null) {
					sp = context.getSharedPreferences("serviceMemory", Context.MODE_PRIVATE);
				}
				String firstTime = sp.getString("firstTimeUsed", "");
				// Only the first call, made while no value is stored, writes. Later calls leave
				// both timestamps unchanged.
				if ("".equalsIgnoreCase(firstTime) || firstTime == null) {
					firstTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
							.format(new Date());
					String installTime = AppInfo.getInstallTime(context);
					SharedPreferences.Editor e = sp.edit();
					e.putString("firstTimeUsed", firstTime);
					e.putString("firstInstallTime", installTime);
					e.commit();
					Logs.w(TAG, "firstInstallTime:" + installTime
							+ " --> firstInitTime:" + firstTime);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public synchronized static void setServiceDestroyNormal(Context context,
			boolean isNormal) {
		boolean isTest = false;
		SharedPreferences sp = null;
		if (isTest) {
		} else {
			if (sp == null) {
				sp = context.getSharedPreferences("serviceMemory", Context.MODE_PRIVATE);
			}
		}
		try {
			// Defaults to true, so the first abnormal stop ever recorded does not log the kill
			// error.
			boolean lastTime = sp.getBoolean(
					"GlobalVars.isServiceDestroyNormal", true);
			SharedPreferences.Editor e = sp.edit();
			e.putBoolean("GlobalVars.isServiceDestroyNormal", isNormal);
			e.commit();

			Logs.d(TAG, "destroy flag:" + lastTime);
			// Logs code 6010 only when this report and the previous one are both abnormal, e.g.
			// false after false.
			if (!isNormal && !lastTime) {
				Logs.e(TAG, "Service kill by others", 6010);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Runs even when the preference update threw, so GlobalVars.initialized always ends up
		// equal to isNormal.
		GlobalVars.initialized = isNormal;
	}
}
