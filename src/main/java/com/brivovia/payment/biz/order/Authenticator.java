/*
 * Builds one signed auth request from the app's globals and device identifiers, posts it through
 * HttpRequester and hands the reply text to AuthResponse.parse. Every failure comes out as an
 * SDKError: -257 without network, and -258 for an empty reply or any other exception.
 */
package com.brivovia.payment.biz.order;

import android.text.TextUtils;

import com.brivovia.payment.biz.entity.AuthRequest;
import com.brivovia.payment.biz.entity.AuthResponse;
import com.brivovia.payment.core.SdkBuildConfig;
import com.brivovia.payment.lib.crypto.SignatureVerifier;
import com.brivovia.payment.lib.global.GlobalVars;
import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.network.HttpRequester;
import com.brivovia.payment.lib.protocol.IShareVarsOperater;
import com.brivovia.payment.lib.sign.ParamSigner;
import com.brivovia.payment.lib.util.NetworkUtil;
import com.brivovia.payment.sdk.SDKError;

import java.util.HashMap;

/**
 * Authorizes the app with the payment server: its reply carries the pay types, products and rules
 * that AuthResponse.parse stores.
 */
public class Authenticator {

    private static final String TAG = "Authenticator";
    private static final String AUTH_SERVICE = "com.9game.auth";

    /** Code of the error thrown when the device has no network. */
    public static final int NO_NETWORK = -257;

    /**
     * The network call runs on the caller's thread, using GlobalVars.appContext, appId, bizId and
     * privateKey as they stand at call time.
     */
    public static void authenticate() throws SDKError {
        // The network check comes first, so without network nothing is built or sent.
        if (!NetworkUtil.isNetworkAvailable(GlobalVars.appContext)) {
            throw new SDKError("Network is not available.", NO_NETWORK);
        }
        try {
            // The body carries the SDK and app versions, country, channel and the phone's number,
            // IMSI and IMEI, and goes as JSON into req_data.
            AuthRequest.RequestBody body = new AuthRequest.RequestBody();
            body.setSdk_ver(IShareVarsOperater.getSDK_VERSION());
            body.setApp_ver(IShareVarsOperater.getAPP_VERSION_CODE());
            body.setCountry_id(IShareVarsOperater.getCountryName());
            body.setChannel_id(IShareVarsOperater.getCHANNEL_ID());
            body.setPhone(IShareVarsOperater.getPHONE_NUMBER());
            body.setImsi(IShareVarsOperater.getPHONE_IMSI());
            body.setImei(IShareVarsOperater.getEQUIPMENT_IMEI());

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("service", AUTH_SERVICE);
            // biz_id is left out when bizId is null or empty, so it is not part of the signed data
            // either.
            if (!TextUtils.isEmpty(GlobalVars.bizId)) {
                params.put("biz_id", GlobalVars.bizId);
            }
            params.put("version", SdkBuildConfig.API_VERSION);
            params.put("app_id", GlobalVars.appId);
            params.put("secure_mode", ParamSigner.SECURE_MODE);
            params.put("req_data", body.getJsonObject().toString());
            // The signature covers every parameter put above, req_data included, and is added last
            // so it is not part of its own input.
            params.put("sign", SignatureVerifier.sign(ParamSigner.buildSignData(params, null, true), GlobalVars.privateKey));

            byte[] rsp = new HttpRequester().postEncryptedData(SdkBuildConfig.API_URL, params);
            // A null or empty body counts as no reply.
            if (rsp == null || rsp.length == 0) {
                throw new SDKError("Auth server gave no reply.", -258);
            }
            AuthResponse.parse(new String(rsp, "UTF-8"));
        } catch (SDKError e) {
            throw e;
        } catch (Exception e) {
            Logs.e(TAG, "Auth failed: " + e, 6015);
            throw new SDKError("Auth failed: " + e.getMessage(), -258);
        }
    }
}
