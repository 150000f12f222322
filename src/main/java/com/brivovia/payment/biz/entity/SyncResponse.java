/*
 * Parses the server's sync reply. A non-ok status becomes an SDKError carrying a translated code.
 * An ok status copies status, secure_mode and sign as given, without reading rsp_data.
 */
package com.brivovia.payment.biz.entity;

import com.brivovia.payment.sdk.SDKError;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncResponse {
	public SyncResponse() {

	}

	public static SyncResponse parse(String jsonStr)
			throws JSONException, SDKError {
		SyncResponse query = new SyncResponse();

		JSONObject json = new JSONObject(jsonStr);
		String status = json.getString("status");
		if (json.getString("status") == null
				|| !status.equalsIgnoreCase("ok")) {
			// error_code is read and translated to an int by EntityUtils.translateCode before
			// error_msg is read, so a missing error_code throws JSONException first.
			String errorCode = json.getString("error_code");
			int code = EntityUtils.translateCode(errorCode);
			throw new SDKError("Sync Server return error. status is not ok."
					+ "msg:" + json.getString("error_msg"), code);

		} else {
			// All three keys are required on success; a missing one throws JSONException.
			query.setStatus(json.getString("status"));
			query.setSecure_mode(json.getString("secure_mode"));
			query.setSign(json.getString("sign"));
		}

		return query;
	}

	private String status;

	private String secure_mode;

	private String sign;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSecure_mode() {
		return secure_mode;
	}

	public void setSecure_mode(String secure_mode) {
		this.secure_mode = secure_mode;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

}
