/*
 * Parses an order reply whose success body carries a trade id, order time, amount and pay_url. A
 * non-ok status records status, error code and message and returns an object with no body. An ok
 * status requires RSA mode and a signature over status, secure_mode and raw rsp_data that verifies
 * against GlobalVars.publicKey before the body is parsed. Callers should check getStatus before
 * using getRsp_data.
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

public class WapOrderResponse {
	private static String Tag="WapOrderResponse";
	public WapOrderResponse() {

	}

	/**
	 * Both outcomes return normally. An exception signals malformed JSON, a missing required key,
	 * a non-RSA mode, a failed signature or an empty body.
	 */
	public static WapOrderResponse parse(String jsonStr)
			throws JSONException, Exception {
		WapOrderResponse query = new WapOrderResponse();
			
			JSONObject json = new JSONObject(jsonStr);
			String status = json.getString("status");
			if (json.getString("status") == null
					|| !status.equalsIgnoreCase("ok")) {
				// error_msg is read for this log line, so its absence throws JSONException before
				// any field is set; error_code is likewise required.
				Logs.d(Tag,"Order Server return error. status is not ok.msg:"+json.getString("error_msg"));
				if(status==null){
					status="error";
				}
				query.setStatus(status);
				query.setErrorCode(json.getString("error_code"));
				query.setErrorMsg(json.getString("error_msg"));
			}
			else{
				String secureMode = json.getString("secure_mode");
				// Only RSA passes, compared ignoring case: "rsa" is accepted, anything else
				// throws.
				if (!secureMode.equalsIgnoreCase("RSA")) {
					throw new Exception("Valify SecureMode "
							+ secureMode + " Error");
				} else {

					String sign = json.getString("sign");
					String rspData = json.getString("rsp_data");
					// rebuild the signed content and check it against the server's signature
					Map<String, String> rspMap = new HashMap<String, String>();
					// rsp_data enters the signed content as raw text; it is parsed only once the
					// signature holds.
					rspMap.put("status", status);
					rspMap.put("secure_mode", secureMode);
					rspMap.put("rsp_data", rspData);
					String signData = ParamEncoder.buildSignString(rspMap);
					Logs.d("WapOrderResponse",signData);
					boolean verifySign = SignatureVerifier.verify(signData,
							sign, GlobalVars.publicKey);
					if (!verifySign) {
						throw new Exception("Verify Signature Error");
					} 
					
					// No field is written until verification succeeds, so a failed check leaves
					// nothing populated.
					query.setStatus(json.getString("status"));
					query.setSecure_mode(json.getString("secure_mode"));
					query.setSign(json.getString("sign"));
					String data = json.getString("rsp_data");
					// An empty body throws rather than leaving rsp_data null on a success reply.
					if(TextUtils.isEmpty(data)){
						throw new Exception("Empty Body");
					}
					
					JSONObject rspData1 = new JSONObject(data);
					ResponseBody body = new ResponseBody();
					query.setRsp_data(body);
					// All four body keys are required; pay_url is stored as the raw string the
					// server sent.
					body.setTrade_id(rspData1.getString("trade_id"));
					body.setOrder_time(rspData1.getString("order_time"));
					body.setOrder_amt(rspData1.getString("order_amt"));
					body.setPay_url(rspData1.getString("pay_url"));
					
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

	public static class ResponseBody{
		private String trade_id;
		private String order_amt;
		private String order_time;
		private String pay_url;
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
		public String getPay_url() {
			return pay_url;
		}
		public void setPay_url(String pay_url) {
			this.pay_url = pay_url;
		}
		
	}

}
