/*
 * String codes for authorization failures, shared by whichever classes implement or reference this
 * interface.
 */
package com.brivovia.payment.biz.entity;

public interface AuthConstants {
	String NO_OPENINFO = "NO_OPENINFO";

	String ILLEGAL_USER = "ILLEGAL_USER";

	String INVALID_COUNTRY = "INVALID_COUNTRY";
}
