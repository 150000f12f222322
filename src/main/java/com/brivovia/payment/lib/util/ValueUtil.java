/*
 * Unboxes a value only when it is exactly the expected wrapper type and otherwise returns the
 * default, so asInt on a Long gives the default.
 */
package com.brivovia.payment.lib.util;

public final class ValueUtil {
	public static boolean asBoolean(Object v, boolean defValue) {
		return v instanceof Boolean ? (Boolean) v : defValue;
	}

	public static int asInt(Object v, int defValue) {
		return v instanceof Integer ? (Integer) v : defValue;
	}

	public static long asLong(Object v, long defValue) {
		return v instanceof Long ? (Long) v : defValue;
	}
}
