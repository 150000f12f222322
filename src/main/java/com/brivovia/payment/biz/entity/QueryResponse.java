/*
 * Parses the server's reply to an order status query into a verified QueryResponse. Unlike the
 * order replies, a non-ok status is thrown as an Exception carrying error_msg. A returned object
 * has therefore always passed the RSA signature check against GlobalVars.publicKey and holds a
 * parsed ResponseBody. The raw reply text is also kept on the object.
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

public class QueryResponse {
	public QueryResponse() {

	}

	/**
	 * Steps run in a fixed order: status, secure mode, signature over the raw fields, then body
	 * parsing. Each failure throws, so no partly filled object is returned.
	 */
	public static QueryResponse parse(String jsonStr)
			throws JSONException, Exception {
		QueryResponse query = new QueryResponse();

		JSONObject json = new JSONObject(jsonStr);
		String status = json.getString("status");
		if (json.getString("status") == null
				|| !status.equalsIgnoreCase("ok")) {
			// error_msg is read while building this message, so a failed reply without that key
			// surfaces as JSONException instead.
			throw new Exception("Query Server return error. status is not ok."
					+ "msg:" + json.getString("error_msg"));
		}

		String secureMode = json.getString("secure_mode");
		// Mode is compared ignoring case, so "rsa" is accepted and anything else throws.
		if (!secureMode.equalsIgnoreCase("RSA")) {
			throw new Exception("SDK not support " + secureMode
					+ " secure mode.");
		}

		String sign = json.getString("sign");
		String rspData = json.getString("rsp_data");
		// rebuild the signed content and check it against the server's signature
		Map<String, String> rspMap = new HashMap<String, String>();
		// The raw rsp_data text goes into the signed content; parsing it into JSON happens only
		// after the check.
		rspMap.put("status", status);
		rspMap.put("secure_mode", secureMode);
		rspMap.put("rsp_data", rspData);
		String signData = ParamEncoder.buildSignString(rspMap);
		Logs.d("QueryResponse",signData);
		boolean verifySign = SignatureVerifier.verify(signData, sign,
				GlobalVars.publicKey);
		if (!verifySign) {
			throw new Exception("Verify signature occur error,invalid data.");
		}

		// The full reply is stored verbatim, including sign and the unparsed rsp_data.
		query.setOriginalJsonStr(jsonStr);
		query.setStatus(json.getString("status"));
		query.setSecure_mode(json.getString("secure_mode"));
		query.setSign(json.getString("sign"));

		String data = json.getString("rsp_data");
		// An empty body throws even though it already passed verification.
		if (TextUtils.isEmpty(data)) {
			throw new Exception("Query body is empty.");
		}
		JSONObject rspData1 = new JSONObject(data);
		ResponseBody body = new ResponseBody();
		query.setRsp_data(body);
		// attach_info, finish_time, order_id and rate are optional and stay null when absent.
		// Every other body key read here is required, and a missing one throws JSONException.
		if(rspData1.has("attach_info"))
			body.setAttach_info(rspData1.getString("attach_info"));
		
		body.setCurrency_id(rspData1.getString("currency_id"));
		
		if(rspData1.has("finish_time"))
			body.setFinish_time(rspData1.getString("finish_time"));
		
		body.setOrder_amt(rspData1.getString("order_amt"));
		
		if(rspData1.has("order_id"))
			body.setOrder_id(rspData1.getString("order_id"));
		
		body.setOrder_status(rspData1.getString("order_status"));
		body.setOrder_time(rspData1.getString("order_time"));
		body.setPay_type(rspData1.getString("pay_type"));
		body.setPrd_id(rspData1.getString("prd_id"));
		if(rspData1.has("rate"))
			body.setRate(rspData1.getString("rate"));
		body.setPrd_name(rspData1.getString("prd_name"));
		body.setPrd_type(rspData1.getString("prd_type"));
		body.setTrade_id(rspData1.getString("trade_id"));

		return query;
	}

	private String status;

	private String secure_mode;

	private String sign;

	private ResponseBody rsp_data;

	private String originalJsonStr;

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
	
	

	public String getOriginalJsonStr() {
		return originalJsonStr;
	}

	public void setOriginalJsonStr(String originalJsonStr) {
		this.originalJsonStr = originalJsonStr;
	}



	/**
	 * Query result body; all values are strings as sent. ext_info has a setter, but parse never
	 * fills it, so it is null on parsed objects.
	 */
	public static class ResponseBody {
		private String trade_id;
		private String order_id;
		private String prd_id;
		private String prd_type;
		private String prd_name;
		private String order_amt;
		private String rate;
		private String order_status;
		private String currency_id;
		private String pay_type;
		private String order_time;
		private String finish_time;
		private String attach_info;
		private String ext_info;
		public String getTrade_id() {
			return trade_id;
		}
		public void setTrade_id(String trade_id) {
			this.trade_id = trade_id;
		}
		public String getOrder_id() {
			return order_id;
		}
		public void setOrder_id(String order_id) {
			this.order_id = order_id;
		}
		public String getPrd_id() {
			return prd_id;
		}
		public void setPrd_id(String prd_id) {
			this.prd_id = prd_id;
		}
		public String getPrd_type() {
			return prd_type;
		}
		public void setPrd_type(String prd_type) {
			this.prd_type = prd_type;
		}
		public String getPrd_name() {
			return prd_name;
		}
		public void setPrd_name(String prd_name) {
			this.prd_name = prd_name;
		}
		public String getOrder_amt() {
			return order_amt;
		}
		public void setOrder_amt(String order_amt) {
			this.order_amt = order_amt;
		}
		public String getRate() {
			return rate;
		}
		public void setRate(String rate) {
			this.rate = rate;
		}
		public String getOrder_status() {
			return order_status;
		}
		public void setOrder_status(String order_status) {
			this.order_status = order_status;
		}
		public String getCurrency_id() {
			return currency_id;
		}
		public void setCurrency_id(String currency_id) {
			this.currency_id = currency_id;
		}
		public String getPay_type() {
			return pay_type;
		}
		public void setPay_type(String pay_type) {
			this.pay_type = pay_type;
		}
		public String getOrder_time() {
			return order_time;
		}
		public void setOrder_time(String order_time) {
			this.order_time = order_time;
		}
		public String getFinish_time() {
			return finish_time;
		}
		public void setFinish_time(String finish_time) {
			this.finish_time = finish_time;
		}
		public String getAttach_info() {
			return attach_info;
		}
		public void setAttach_info(String attach_info) {
			this.attach_info = attach_info;
		}
		public String getExt_info() {
			return ext_info;
		}
		public void setExt_info(String ext_info) {
			this.ext_info = ext_info;
		}
	}

}
