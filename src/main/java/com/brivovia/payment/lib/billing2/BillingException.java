/*
 * Checked exception that carries a BillingResult. Every constructor ends in the (result, cause)
 * one, which takes the exception message from the result, so the response code and its text always
 * travel together.
 */
package com.brivovia.payment.lib.billing2;

public class BillingException extends Exception {

	BillingResult result;

	public BillingException(BillingResult result) {
		this(result, null);
	}

	public BillingException(int response, String message) {
		this(new BillingResult(response, message));
	}

	public BillingException(BillingResult result, Exception cause) {
		super(result.getMessage(), cause);
		this.result = result;
	}

	public BillingException(int response, String message, Exception cause) {
		this(new BillingResult(response, message), cause);
	}

	public BillingResult getResult() {
		return result;
	}
}
