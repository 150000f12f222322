/*
 * Sends one signed business request to the gateway and returns the verified response payload, or
 * null on any failure. The request is a map of envelope fields: service, an optional biz_id,
 * version, app_id and secure_mode. The RequestBuilder fills a JSON body, and the token, user_id
 * and si values from GlobalVars are added to it when they are non-empty. That body is stored as
 * req_data, the map is signed with the private key and then posted. A reply is accepted only if
 * its status is ok, its rsp_data is non-empty and its sign verifies with the public key under
 * ParamSigner.SECURE_MODE; rsp_data is then parsed and returned.
 */
package com.brivovia.upgrade.update;

import android.content.Context;
import android.text.TextUtils;

import com.brivovia.payment.lib.crypto.SignatureVerifier;
import com.brivovia.payment.lib.sign.ParamEncoder;
import com.brivovia.payment.lib.sign.ParamSigner;
import com.brivovia.payment.lib.global.GlobalVars;
import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.network.HttpRequester;
import com.brivovia.payment.lib.protocol.IShareVarsOperater;
import com.brivovia.upgrade.util.UpgradeLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网关业务请求client.
 * 
 */
public class GatewayClient {
	/** TAG */
	private static final String GATEWAY_TAG = "GatewayService";

	/** rsa加密算法. */
	public static final String ALGORITHM_RSA = "RSA";
	/** rsa加密算法. */
	public static final String ALGORITHM_RSA_BIZ = "RSA_BIZ";
	/** MD5加密算法. */
	public static final String ALGORITHM_MD5 = "MD5";

	/**
	 * Delegates to sendRequestTo with the fixed gateway endpoint.
	 */
	public static JSONObject sendRequest(Context context, String gameId, RequestBuilder builder) {
		return sendRequestTo(context, gameId, "https://gateway.example/sdk/api.htm", builder);
	}

	/**
	 * 发送一个网关业务请求.
	 * @return 如果请求成功且校验通过返回业务返回数据。否则返回null;
	 */
	public static JSONObject sendRequestTo(Context context, String gameId, String url, RequestBuilder builder) {
		// Every exception, including NullPointerException, is caught below and becomes a numbered
		// log entry plus a null result, so callers only need a null check.
		try {
			// 构建服务及参数
			HashMap<String, String> params = new HashMap<String, String>();
			// 服务名称
			params.put("service", builder.getService());
			// 合作方ID
			if(!TextUtils.isEmpty(GlobalVars.bizId)) {
				// When bizId is empty the key is left out entirely, so it also drops out of the
				// signed string.
				params.put("biz_id", GlobalVars.bizId);
			}
			// 当前接口版本号
			params.put("version", "1.0");
			params.put("app_id", IShareVarsOperater.getAPP_ID());
			// 加密方式
			params.put("secure_mode", builder.getSecureMode());

			// 构建服务参数
			JSONObject requestParams = new JSONObject();
			// 2. 填充服务参数.
			builder.fillParams(requestParams);
			// These keys are written after fillParams, so they replace any same-named values the
			// builder set.
			if(!TextUtils.isEmpty(GlobalVars.token)) {
				requestParams.put("token", GlobalVars.token);
			}
			if(!TextUtils.isEmpty(GlobalVars.userId)) {
				requestParams.put("user_id", GlobalVars.userId);
            }

            if(!TextUtils.isEmpty(GlobalVars.signature)) {
                requestParams.put("si", GlobalVars.signature);
            }
			// 应用业务参数，格式为json；
			String requestString = requestParams.toString();
			// The whole body travels as one JSON string in req_data, so the signature covers it as
			// a single value.
			params.put("req_data", requestString);
			// 创建签名原始串
			String signData = ParamSigner.buildSignData(params, null, true);
			Logs.d(GATEWAY_TAG, "签名原始串:" + signData);
			// sign is put into the map only after this call, so it is never part of its own
			// signing input.
			String sign = SignatureVerifier.sign(signData, IShareVarsOperater.getPRIVATE_KEY());
			Logs.d(GATEWAY_TAG, "url:" + url);
			Logs.d(GATEWAY_TAG, "签名结果:" + sign);
			// 签名字符串值；
			params.put("sign", sign);
			// 3. 发起请求
			HttpRequester requester = new HttpRequester();
			byte[] responseBytes = requester.postBytes(url, params);
			// 4. 校验服务器返回的数据
			if (responseBytes != null && responseBytes.length >= 0) {
				String result = new String(responseBytes, "UTF-8");
				JSONObject json = new JSONObject(result);
				// getString throws JSONException when status is missing, which ends in the 8009
				// log and null.
				String status = json.getString("status");
				if (status != null && status.equalsIgnoreCase("ok")) {
					String responseSecureMode = json.getString("secure_mode");
					String rspData = json.getString("rsp_data");
					if (TextUtils.isEmpty(rspData)) {
						UpgradeLog.logError(GATEWAY_TAG,8004,"响应体body为空!");
						return null;
					}
					// 创建校验签名的字符串
					Map<String, String> rspMap = new HashMap<String, String>();
					// Only status, secure_mode and rsp_data are rebuilt for verification, so no
					// other field in the reply is covered by the signature check.
					rspMap.put("status", status);
					rspMap.put("secure_mode", responseSecureMode);
					rspMap.put("rsp_data", rspData);
					String responseSignData = ParamEncoder.buildSignString(rspMap);
					String signatureString = json.getString("sign");
					boolean verified = false;
					// Any other secure_mode leaves verified false, so the 8005 error is always
					// followed by 8006 and a null result.
					if (ParamSigner.SECURE_MODE.equalsIgnoreCase(responseSecureMode)) {
						verified = SignatureVerifier.verify(responseSignData, signatureString, IShareVarsOperater.getPUBLIC_KEY());
					} else {
						UpgradeLog.logError(GATEWAY_TAG,8005,"安全模式错误！");
					}
					if (!verified) {
						UpgradeLog.logError(GATEWAY_TAG,8006,"校验响应值错误!");
						return null;
					}
					UpgradeLog.logDebug(GATEWAY_TAG,"request succeed!");
					// rsp_data arrives as a JSON string inside the envelope and is parsed a second
					// time here.
					return new JSONObject(rspData);
				} else {
					// error_code and error_msg must both be present; if either is missing, the
					// JSONException handler logs 8009 instead of 8003.
					String errorCode = json.getString("error_code");
					UpgradeLog.logError(GATEWAY_TAG,8003,"(errorCode:"+errorCode+")服务器响应 status != ok. msg:" + json.getString("error_msg"));
					return null;
				}
			} else {
				UpgradeLog.logWarning(GATEWAY_TAG,8002,"升级接口从服务器获取到的数据为空！");
				return null;
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			UpgradeLog.logError(GATEWAY_TAG,8007,"不支持的编码!"+e1);
		} catch (IOException e1) {
			e1.printStackTrace();
			UpgradeLog.logError(GATEWAY_TAG,8008,"网络IO异常!"+e1);
		} catch (JSONException e1) {
			e1.printStackTrace();
			UpgradeLog.logError(GATEWAY_TAG,8009,"Json异常!"+e1);
		} catch (NullPointerException e1) {
			e1.printStackTrace();
			UpgradeLog.logError(GATEWAY_TAG, 8016, "NullPointerException!" + e1);
		} catch (java.lang.Exception e1) {
			e1.printStackTrace();
			UpgradeLog.logError(GATEWAY_TAG, 8016, "Other Exception!" + e1);
		}
		return null;
	}

	/**
	 * 请求业务构建
	 * 
	 */
	public interface RequestBuilder {
		/**
		 * 请求业务名称
		 */
		String getService();

		/**
		 * Returned value is sent as secure_mode in the request envelope.
		 */
		String getSecureMode();

		/**
		 * 填充请求业务参数。
		 * 
		 * @param data
		 * @throws JSONException
		 */
		void fillParams(JSONObject data) throws JSONException;
	}
}
