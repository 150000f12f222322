/*
 * Gates named debug-only switches behind one global debug flag. A switch is on only when debugging
 * is enabled and its map entry is Boolean true, so unknown names read as false.
 */
package com.brivovia.payment.lib.util;

import java.util.HashMap;

public class DebugConfig {
	public static String originPriceKey = "origin_price";

	private static boolean debugEnabled = false;

	private static HashMap<String, Boolean> debugFlags = new HashMap<String, Boolean>();
	static {
		debugFlags.put(originPriceKey, true);
	}

	public static void setDebug(boolean on) {
		debugEnabled = on;
	}

	public static boolean isDebug() {
		return debugEnabled;
	}

	public static boolean isFlagEnabled(String flagNam) {
		return isDebug() && ValueUtil.asBoolean(debugFlags.get(flagNam), false);
	}
}
