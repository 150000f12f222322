/*
 * Maps the server's error_code strings, ignoring case, to negative integer codes used when raising
 * SDK errors.
 */
package com.brivovia.payment.biz.entity;

public class EntityUtils {
	/**
	 * Unknown strings fall through to 0. INVALID_SECURE_MODE gives -8 and INVALID_SIGN gives -9,
	 * so the codes do not follow branch order. A null errorCode throws NullPointerException.
	 */
	public static int translateCode(String errorCode) {
		int code = 0;

		if (errorCode.equalsIgnoreCase("SYSTEM_ERROR")) {
			code = -1;
		} else if (errorCode.equalsIgnoreCase("INVALID_REQUEST_IP")) {
			code = -2;
		} else if (errorCode.equalsIgnoreCase("INVALID_REQUEST_PARAM")) {
			code = -3;
		} else if (errorCode.equalsIgnoreCase("INVALID_SERVICE")) {
			code = -4;
		} else if (errorCode.equalsIgnoreCase("INVALID_VERSION")) {
			code = -5;
		} else if (errorCode.equalsIgnoreCase("INVALID_APP")) {
			code = -6;
		} else if (errorCode.equalsIgnoreCase("INVALID_OPEN_INFO")) {
			code = -7;
		} else if (errorCode.equalsIgnoreCase("INVALID_SIGN")) {
			code = -9;
		} else if (errorCode.equalsIgnoreCase("INVALID_SECURE_MODE")) {
			code = -8;
		} else if (errorCode.equalsIgnoreCase("PARTNER_ERROR")) {
			code = -10;
		}
		return code;
	}

}
