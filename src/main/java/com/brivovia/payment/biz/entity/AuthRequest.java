/*
 * Holds the fields of an authorization request and turns them into an org.json object, with the
 * device and app details nested under "req_data". The outer getJsonObject copies its own fields
 * and then calls the nested body's getJsonObject, so both levels must be filled before
 * serializing. A JSONException is only printed, and the object built up to that point is still
 * returned.
 */
package com.brivovia.payment.biz.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthRequest extends Request {
	private String service;
	private String version;
	private String app_id;
	private String secure_mode;
	private String sign;
	private RequestBody req_data;

	@Override
	public JSONObject getJsonObject() {
		JSONObject jo = new JSONObject();
		try {
			jo.put("service", service);
			jo.put("version", version);
			jo.put("app_id", app_id);
			jo.put("secure_mode", secure_mode);
			jo.put("sign", sign);
			// req_data is dereferenced without a check, so setReq_data must be called before this
			// method.
			jo.put("req_data", req_data.getJsonObject());
		} catch (JSONException e) {
			// The exception is printed and not rethrown, so callers get a partial object rather
			// than an error.
			e.printStackTrace();
		}
		return jo;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getApp_id() {
		return app_id;
	}

	public void setApp_id(String app_id) {
		this.app_id = app_id;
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

	public RequestBody getReq_data() {
		return req_data;
	}

	public void setReq_data(RequestBody req_data) {
		this.req_data = req_data;
	}

	/**
	 * Nested body holding the SDK, app, channel, country and device identifiers, serialized as the
	 * value of "req_data".
	 */
	public static class RequestBody extends Request {
		private String sdk_ver;
		private String app_ver;
		private String country_id;
		private String channel_id;
		private String phone;
		private String imsi;
		private String imei;
		public String getSdk_ver() {
			return sdk_ver;
		}
		public void setSdk_ver(String sdk_ver) {
			this.sdk_ver = sdk_ver;
		}
		public String getApp_ver() {
			return app_ver;
		}
		public void setApp_ver(String app_ver) {
			this.app_ver = app_ver;
		}
		public String getCountry_id() {
			return country_id;
		}
		public void setCountry_id(String country_id) {
			this.country_id = country_id;
		}
		public String getChannel_id() {
			return channel_id;
		}
		public void setChannel_id(String channel_id) {
			this.channel_id = channel_id;
		}
		public String getPhone() {
			return phone;
		}
		public void setPhone(String phone) {
			this.phone = phone;
		}
		
		public String getImsi() {
			return imsi;
		}
		public void setImsi(String imsi) {
			this.imsi = imsi;
		}
		public String getImei() {
			return imei;
		}
		public void setImei(String imei) {
			this.imei = imei;
		}
		@Override
		public JSONObject getJsonObject() {
			JSONObject jo = new JSONObject();
			try {
				jo.put("sdk_ver", sdk_ver);
				jo.put("app_ver", app_ver);
				jo.put("country_id", country_id);
				jo.put("channel_id", channel_id);
				jo.put("phone", phone);
				jo.put("imsi", imsi);
				jo.put("imei", imei);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jo;
		}
		
	}
}
