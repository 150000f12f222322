/*
 * Pairs a numeric billing response code with a readable message. The code's text comes from
 * BillingClient, and only BILLING_RESPONSE_RESULT_OK counts as success.
 */
package com.brivovia.payment.lib.billing2;

public class BillingResult {
	int response;
	String message;

	public BillingResult(int response, String message) {
		this.response = response;
		// A null or blank message falls back to the code description alone; otherwise the
		// description is appended, e.g. "Query failed (response: <description>)".
		if (message == null || message.trim().length() == 0) {
			this.message = BillingClient.getResponseDescription(response);
		} else {
			this.message = message + " (response: " + BillingClient.getResponseDescription(response) + ")";
		}
	}

	public int getResponse() {
		return response;
	}

	public String getMessage() {
		return message;
	}

	public boolean isSuccess() {
		return response == BillingClient.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + getMessage();
	}
}
