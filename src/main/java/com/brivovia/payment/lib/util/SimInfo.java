/*
 * Reads the SIM's line number and derives an operator name from the IMSI prefix that DeviceInfo
 * supplies, caching each in a static field.
 */
package com.brivovia.payment.lib.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class SimInfo {

	private static String phoneNumber;
	private static String operatorName;

	public static String getPhoneNumber(Context context) {
		if (null == phoneNumber) {
			try {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				phoneNumber = tm.getLine1Number();
			} catch (Exception pe) {
				pe.printStackTrace();
			}
		}
		return phoneNumber;
	}

	public static String getOperatorName(Context context) {
		if (null == operatorName) {
			String imsi = DeviceInfo.getImsi(context);
			if (TextUtils.isEmpty(imsi))
				return null;
			// Only the listed five-digit prefixes set a name. Any other prefix leaves the cache
			// null, so null is returned and the name is worked out again on the next call.
			if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
				operatorName = "China Mobile";
			} else if (imsi.startsWith("46001")) {
				operatorName = "China Union";
			} else if (imsi.startsWith("46003")) {
				operatorName = "China Telecom";
			}
		}
		return operatorName;
	}
}
