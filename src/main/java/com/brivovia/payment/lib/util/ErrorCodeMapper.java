/*
 * Maps a server result string, compared case-insensitively, to a negative SDK error code.
 * Unmatched strings give 0, and a null code throws NullPointerException.
 */
package com.brivovia.payment.lib.util;

public class ErrorCodeMapper {
	/**
	 * 服务器返回码映射为错误码
	 */
	public static int toErrorCode(String code) {
		int result = 0;
		if (code.equalsIgnoreCase("SYSTEM_ERROR")) {
			result = -1;
		} else if (code.equalsIgnoreCase("INVALID_REQUEST_IP")) {
			result = -2;
		} else if (code.equalsIgnoreCase("INVALID_REQUEST_PARAM")) {
			result = -3;
		} else if (code.equalsIgnoreCase("INVALID_SERVICE")) {
			result = -4;
		} else if (code.equalsIgnoreCase("INVALID_VERSION")) {
			result = -5;
		} else if (code.equalsIgnoreCase("INVALID_APP")) {
			result = -6;
		} else if (code.equalsIgnoreCase("INVALID_OPEN_INFO")) {
			result = -7;
		} else if (code.equalsIgnoreCase("INVALID_SIGN")) {
			// INVALID_SIGN maps to -9 and INVALID_SECURE_MODE to -8, so the numbers do not follow
			// the order of the branches.
			result = -9;
		} else if (code.equalsIgnoreCase("INVALID_SECURE_MODE")) {
			result = -8;
		} else if (code.equalsIgnoreCase("PARTNER_ERROR")) {
			result = -10;
		}
		return result;
	}
}
