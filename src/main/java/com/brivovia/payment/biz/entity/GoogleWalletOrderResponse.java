/*
 * Parses an order reply for the Google wallet flow. Unlike the authorization parser, a non-ok
 * status does not throw; it returns an object carrying status, error_code and error_msg. On "ok"
 * the parser requires RSA mode and verifies the signature over status, secure_mode and rsp_data
 * with GlobalVars.publicKey. It then decodes trade_id, order_time and order_amt into ResponseBody.
 * Callers must check getStatus before reading getRsp_data, which is null on the error path.
 */
package com.brivovia.payment.biz.entity;

import android.text.TextUtils;

import com.brivovia.payment.lib.global.GlobalVars;
import com.brivovia.payment.lib.crypto.SignatureVerifier;
import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.sign.ParamEncoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order reply holding either the verified envelope and body, or the error code and message.
 */
public class GoogleWalletOrderResponse {
	private String status;
	private String secure_mode;
	private String sign;
	private String errorCode;
	private String errorMsg;
	private ResponseBody rsp_data;

	private static String Tag = "GoogleWalletOrderResponse";

	/**
	 * Failures on the ok path throw plain Exception instances, and malformed JSON throws
	 * JSONException.
	 */
	public static GoogleWalletOrderResponse parse(String strResponse)
			throws JSONException, Exception {
		GoogleWalletOrderResponse res = new GoogleWalletOrderResponse();
		JSONObject jo = new JSONObject(strResponse);

		String status = jo.getString("status");
		// Only a case-insensitive "ok" takes the verify-and-decode branch.
		if (jo.getString("status") != null && status.equalsIgnoreCase("ok")) {
			String secureMode = jo.getString("secure_mode");
			if (!secureMode.equalsIgnoreCase("RSA")) {

				throw new Exception("Valify SecureMode " + secureMode
						+ " Error");
			}

			String sign = jo.getString("sign");
			String rspData = jo.getString("rsp_data");

			// Same three signed entries as the authorization reply, with the raw rsp_data string.
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("status", status);
			paramMap.put("secure_mode", secureMode);
			paramMap.put("rsp_data", rspData);

			String signData = ParamEncoder.buildSignString(paramMap);
			Logs.d("OperatorOrder", signData);

			// The key here comes from GlobalVars.publicKey, not from the shared-variable store the
			// authorization parser uses.
			boolean verifySign = SignatureVerifier.verify(signData, sign,
					GlobalVars.publicKey);

			if (!verifySign) {
				throw new Exception("Verify Signature Error");
			}

			res.setStatus(jo.getString("status"));
			res.setSecure_mode(jo.getString("secure_mode"));
			res.setSign(jo.getString("sign"));
			String data = jo.getString("rsp_data");
			// Empty rsp_data is rejected even after a valid signature.
			if (TextUtils.isEmpty(data)) {
				throw new Exception("Empty Body");
			}
			JSONObject rspData1 = new JSONObject(data);

			ResponseBody rspDataBody = new ResponseBody();
			res.setRsp_data(rspDataBody);

			// All three body fields are required strings, and a missing one throws JSONException.
			rspDataBody.setTrade_id(rspData1.getString("trade_id"));
			rspDataBody.setOrder_time(rspData1.getString("order_time"));
			rspDataBody.setOrder_amt(rspData1.getString("order_amt"));

		} else {
			// Error replies are not signature-checked. error_msg and error_code must both be
			// present, or getString throws.
			Logs.d(Tag,
					"Operator Order Server return error. status is not ok..msg:"
							+ jo.getString("error_msg"));
			if (status == null) {
				status = "error";
			}

			res.setStatus(status);
			res.setErrorCode(jo.getString("error_code"));
			res.setErrorMsg(jo.getString("error_msg"));
		}

		return res;
	}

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

	public ResponseBody getRsp_data() {
		return rsp_data;
	}

	public void setRsp_data(ResponseBody rsp_data) {
		this.rsp_data = rsp_data;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	/**
	 * Order details kept as server strings, including the amount, with no numeric parsing.
	 */
	public static class ResponseBody {
		private String trade_id;
		private String order_amt;
		private String order_time;

		public String getTrade_id() {
			return trade_id;
		}

		public void setTrade_id(String trade_id) {
			this.trade_id = trade_id;
		}

		public String getOrder_amt() {
			return order_amt;
		}

		public void setOrder_amt(String order_amt) {
			this.order_amt = order_amt;
		}

		public String getOrder_time() {
			return order_time;
		}

		public void setOrder_time(String order_time) {
			this.order_time = order_time;
		}
	}
}
