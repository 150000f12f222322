/*
 * Sends SMS text through the default SmsManager and probes for hidden or vendor dual-SIM APIs by
 * looking up classes and members, answering false when any lookup fails. extractField pulls a
 * '|'-terminated value out of a delimited string. Long text is split into parts, and each part is
 * sent to each address separately.
 */
package com.brivovia.payment.lib.util;

import android.app.PendingIntent;
import android.content.Context;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

public class SmsUtils {
	private static final String TAG = "SMSUtils";

	public static void sendSms(String[] addresses, String text,
			PendingIntent sentIntent, PendingIntent deliverIntent) {
		// Nothing is sent when there are no addresses or the text is null or empty; only an error
		// is logged.
		if (addresses != null && addresses.length > 0
				&& !TextUtils.isEmpty(text)) {
			for (String address : addresses) {
				sendSmsMessage(address, text, sentIntent, deliverIntent);
			}
		} else {
			Log.e(TAG, "sendSms param error.");
		}
	}

	public static void sendSmsMessage(String number, String smsContent,
			PendingIntent sentIntent, PendingIntent deliverIntent) {
		SmsManager smsManager = SmsManager.getDefault();
		ArrayList<String> messages = smsManager.divideMessage(smsContent);
		// Each part goes out as its own message with the same sent and delivery intents, so those
		// intents may fire once per part.
		for (String message : messages)
			smsManager.sendTextMessage(number, null, message, sentIntent,
					deliverIntent);

	}

	// Probes via reflection for the hidden dual-SIM telephony and SMS APIs.
	public static boolean isDualSimSmsSupported(Context cxt) {
		boolean isDualPhone = false;
		try {

			Class<?> myClass = Class.forName("android.telephony.TelephonyManager");
			myClass.getConstructor(Context.class, int.class);
			// A null parameter array selects the no-argument overloads. Any missing constructor,
			// method or field throws and leaves the result false.
			myClass.getDeclaredMethod("getDefault", (Class[]) null);
			myClass.getDeclaredMethod("getSecondary", (Class[]) null);
			myClass.getDeclaredField("sInstance");
			myClass.getDeclaredField("sSecondaryInstance");

			myClass = ClassLoader.getSystemClassLoader().loadClass(
					"android.telephony.SmsManager");
			myClass.getDeclaredMethod("sendMultipartTextMessage",
					new Class[] { String.class, String.class,
							ArrayList.class, ArrayList.class, ArrayList.class });
			myClass.getDeclaredMethod("sendMultipartTextMessage", new Class[] {
							String.class, String.class, ArrayList.class,
							ArrayList.class, ArrayList.class, boolean.class,
							int.class, int.class, int.class });
			isDualPhone = true;

		} catch (Exception e) {

		}
		return isDualPhone;
	}

	public static boolean isGeminiSupported(Context cxt) {
		boolean ret;
		try {
			Class.forName("android.telephony.gemini.GeminiSmsManager");
			Class.forName("android.provider.Telephony$SIMInfo");
			ret = true;
		} catch (ClassNotFoundException | IllegalArgumentException
				| SecurityException e) {
			ret = false;
		}
		return ret;
	}

	public static boolean isMotorolaDualSim(Context cxt) {
		boolean ret = false;
		try {
			Class.forName("com.motorola.telephony.SecondaryPhoneStateListener");
			// Passing initialize=false and a null loader looks the class up through the bootstrap
			// loader without running its static initializer.
			Class.forName("com.motorola.telephony.SecondaryTelephonyManager",
					false, null);
			ret = true;
		} catch (ClassNotFoundException e) {
		}
		return ret;
	}

	// Returns the text following the delimiter up to the next '|' or the end.
	public static String extractField(String content, String delimiter) {
		if (content == null || content.length() == 0) {
			return "";
		}
		if (delimiter == null || delimiter.length() == 0) {
			return "";
		}

		int delimiterLen = delimiter.length();
		int startIndex = content.indexOf(delimiter);
		// Only the first occurrence of the delimiter is used. Example: content "a=1|b=22" with
		// delimiter "b=" starts at 4, scans both '2's, reaches the last index and returns "22". A
		// delimiter at the very end leaves endIndex equal to startIndex and yields "".
		int endIndex = startIndex;

		if (startIndex > -1) {
			int length = content.length();
			for (int i = startIndex + delimiterLen; i < length; i++) {
				if (content.charAt(i) == '|') {
					endIndex = i;
					break;
				} else if (i == length - 1) {
					endIndex = length;
					break;
				}
			}

			if (endIndex > startIndex) {
				return content.substring(startIndex + delimiterLen, endIndex);
			}
		}
		return "";
	}
}
