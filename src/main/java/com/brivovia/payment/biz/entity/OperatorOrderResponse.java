/*
 * Parses the server's reply to an order into a status and, on success, a signed body with trade
 * id, order time, amount, SMS command and SMS port. parse takes one of two paths. A non-ok status
 * records the error code and message and returns. An ok status must carry RSA mode and a signature
 * that verifies against GlobalVars.publicKey before rsp_data is parsed into ResponseBody. Callers
 * should check getStatus before reading getRsp_data, which stays null on the error path.
 */
package com.brivovia.payment.biz.entity;

import android.text.TextUtils;

import com.brivovia.payment.lib.crypto.SignatureVerifier;
import com.brivovia.payment.lib.sign.ParamEncoder;
import com.brivovia.payment.lib.global.GlobalVars;
import com.brivovia.payment.lib.logger.Logs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OperatorOrderResponse {
	private static String Tag="OperatorOrderResponse";
	public OperatorOrderResponse() {

	}

	/**
	 * Returns normally for both error and success replies. An exception means malformed JSON, a
	 * missing required key, a non-RSA mode, a failed signature or an empty body. Status is
	 * compared ignoring case, so "OK" counts as success.
	 */
	public static OperatorOrderResponse parse(String jsonStr)
			throws JSONException, Exception {
		OperatorOrderResponse query = new OperatorOrderResponse();
			
			JSONObject json = new JSONObject(jsonStr);
			String status = json.getString("status");
			if (json.getString("status") == null
					|| !status.equalsIgnoreCase("ok")) {
				// error_msg is read for this log line, so an error reply without it throws
				// JSONException before any field is set; error_code below is required too.
				Logs.d(Tag,"Operator Order Server return error. status is not ok..msg:"+json.getString("error_msg"));
				if(status==null){
					status="error";
				}
				query.setStatus(status);
				query.setErrorCode(json.getString("error_code"));
				query.setErrorMsg(json.getString("error_msg"));
			}
			else{
				String secureMode = json.getString("secure_mode");
				// Mode is compared ignoring case: "rsa" passes, "MD5" throws.
				if (!secureMode.equalsIgnoreCase("RSA")) {
					throw new Exception("Valify SecureMode "
							+ secureMode + " Error");
				} else {

					String sign = json.getString("sign");
					String rspData = json.getString("rsp_data");
					// rebuild the signed content and check it against the server's signature
					Map<String, String> rspMap = new HashMap<String, String>();
					// rsp_data goes into the signed content as the raw text the server sent; it is
					// parsed into JSON only after the check passes.
					rspMap.put("status", status);
					rspMap.put("secure_mode", secureMode);
					rspMap.put("rsp_data", rspData);
					String signData = ParamEncoder.buildSignString(rspMap);
					Logs.d("OperatorOrder",signData);
					boolean verifySign = SignatureVerifier.verify(signData,
							sign, GlobalVars.publicKey);
					if (!verifySign) {
						throw new Exception("Verify Signature Error");
					} 
					
					// Fields are written only after verification, so a reply that fails the check
					// never yields a populated object.
					query.setStatus(json.getString("status"));
					query.setSecure_mode(json.getString("secure_mode"));
					query.setSign(json.getString("sign"));
					String data = json.getString("rsp_data");
					// An empty body is still rejected on success, even after it has passed the
					// signature check.
					if(TextUtils.isEmpty(data)){
						throw new Exception("Empty Body");
					}
					
					JSONObject rspData1 = new JSONObject(data);
					ResponseBody body = new ResponseBody();
					query.setRsp_data(body);
					// All five body keys are required; a missing one throws JSONException even
					// though the signature already passed.
					body.setTrade_id(rspData1.getString("trade_id"));
					body.setOrder_time(rspData1.getString("order_time"));
					body.setOrder_amt(rspData1.getString("order_amt"));
					body.setSms_cmd(rspData1.getString("sms_cmd"));
					body.setSms_port(rspData1.getString("sms_port"));
					
				}
			}
		
		return query;
	}

	private String status;

	private String secure_mode;

	private String sign;

	private ResponseBody rsp_data;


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

	private String errorCode;

	private String errorMsg;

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
	 * Success payload; every value is kept as the server's string, with no numeric parsing of the
	 * amount or time.
	 */
	public static class ResponseBody{
		private String trade_id;
		private String order_amt;
		private String order_time;
		private String sms_port;
		private String sms_cmd;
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
		public String getSms_port() {
			return sms_port;
		}
		public void setSms_port(String sms_port) {
			this.sms_port = sms_port;
		}
		public String getSms_cmd() {
			return sms_cmd;
		}
		public void setSms_cmd(String sms_cmd) {
			this.sms_cmd = sms_cmd;
		}
	}

}
