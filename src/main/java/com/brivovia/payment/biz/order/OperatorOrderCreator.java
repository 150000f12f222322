/*
 * Creates an order for the operator payment channel. createOrder makes up to two attempts through
 * requestOrder, retrying only when the first returns null. The request body, the signing order and
 * the endpoint match the wallet order creator, apart from the service name. Unlike that class, it
 * checks the parsed reply and its status for null before reading them, and its general catch only
 * prints the stack trace. Each attempt records elapsed time and outcome under op.makeorder.
 */
package com.brivovia.payment.biz.order;

import android.text.TextUtils;

import com.brivovia.payment.biz.entity.OperatorOrderResponse;
import com.brivovia.payment.biz.entity.ProductType;
import com.brivovia.payment.lib.crypto.SignatureVerifier;
import com.brivovia.payment.lib.global.GlobalVars;
import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.network.HttpRequester;
import com.brivovia.payment.lib.protocol.IShareVarsOperater;
import com.brivovia.payment.lib.sign.ParamSigner;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import javax.crypto.IllegalBlockSizeException;

import org.json.JSONException;
import org.json.JSONObject;

public class OperatorOrderCreator {

    private static final String LOG_TAG = "OperatorOrderCreate";

    private static final String API_URL = "https://payment.pay.example/sdk/api.htm";

    private static final String SERVICE_NAME = "com.9game.phone.order.create";

    /**
     * Returns null only when neither attempt produced a parsed object. A parsed reply with a
     * non-ok or missing status is returned without a retry, so callers should check its status
     * themselves.
     */
    public static OperatorOrderResponse createOrder(
            String product_name, String product_id,
            ProductType product_type, String order_amt,
            String rate, String order_id, String notify_url,
            String back_url, String currency_id, String attach_info) {
        OperatorOrderResponse mFortumoResponse = null;
        mFortumoResponse = requestOrder(product_name, product_id, product_type, order_amt, rate, order_id, notify_url,
                back_url, currency_id, attach_info);
        // 失败时重试一次
        if (mFortumoResponse == null) {
            mFortumoResponse = requestOrder(product_name, product_id, product_type, order_amt, rate, order_id, notify_url,
                    back_url, currency_id, attach_info);
        }
        return mFortumoResponse;
    }

    /**
     * Performs one attempt and never throws. It returns whatever OperatorOrderResponse.parse
     * produced, or null if an exception came before that assignment.
     */
    private static OperatorOrderResponse requestOrder(
            String product_name, String product_id, ProductType product_type,
            String order_amt, String rate, String order_id, String notify_url,
            String back_url, String currency_id, String attach_info) {
        Logs.d(LOG_TAG, "开始调用运营商下单接口[" + API_URL + "]....");
        OperatorOrderResponse osResponse = null;
        long now = System.currentTimeMillis();
        // Only the exact value ok is treated as success at the end. An empty value is recorded as
        // a failure with an empty detail.
        String errDetail = "";
        HttpRequester httpConn = new HttpRequester();
        try {

            // 接口入参
            HashMap<String, String> params = new HashMap<String, String>();
            // 服务名
            params.put("service", SERVICE_NAME);
            // An empty biz_id leaves the key out. The optional JSON fields below follow the same
            // rule.
            if (!TextUtils.isEmpty(GlobalVars.bizId)) {
                params.put("biz_id", GlobalVars.bizId); // 业务标识
            }
            params.put("version", "1.0");
            // APPID
            params.put("app_id", GlobalVars.appId);
            // 请求参数加密方式
            params.put("secure_mode", ParamSigner.SECURE_MODE);

            // 请求参数的JSON数据
            JSONObject jsonReq = new JSONObject();
            // 运营商标识
            jsonReq.put("operator", GlobalVars.networkOperatorCode);
            // An empty or null order_id is omitted. A retry sends the same value again.
            if (!TextUtils.isEmpty(order_id)) {
                jsonReq.put("order_id", order_id);
            }
            // 商品ID
            jsonReq.put("prd_id", product_id);
            // 商品类型
            jsonReq.put("prd_type", product_type.getName());
            // 商品名称
            jsonReq.put("prd_name", product_name);
            // 下单金额
            jsonReq.put("order_amt", order_amt);
            if (!TextUtils.isEmpty(rate)) {
                jsonReq.put("rate", rate);
            }
            // SDK 版本
            jsonReq.put("sdk_ver", GlobalVars.sdkVersion);
            // APP版本
            jsonReq.put("app_ver", GlobalVars.networkTypeCode);
            // 国家码
            jsonReq.put("country_id", IShareVarsOperater.getCountryName());
            // 货币码
            jsonReq.put("currency_id", currency_id);
            // 支付渠道ID
            jsonReq.put("channel_id", GlobalVars.channelId);
            // 通知地址
            if (!TextUtils.isEmpty(notify_url)) {
                jsonReq.put("notify_url", notify_url);
            }
            // 返回地址
            if (!TextUtils.isEmpty(back_url)) {
                jsonReq.put("back_url", back_url);
            }
            // 透传参数
            if (!TextUtils.isEmpty(attach_info)) {
                jsonReq.put("attach_info", attach_info);
            }
            // 手机号码
            if (!TextUtils.isEmpty(GlobalVars.ipAddress)) {
                jsonReq.put("phone", GlobalVars.ipAddress);
            }
            if (!TextUtils.isEmpty(GlobalVars.imsi)) {
                jsonReq.put("imsi", GlobalVars.imsi);
            }
            // IMEI号码
            if (!TextUtils.isEmpty(GlobalVars.imei)) {
                jsonReq.put("imei", GlobalVars.imei);
            }
            // 基站ID
            if (!TextUtils.isEmpty(GlobalVars.uniqueDeviceId)) {
                jsonReq.put("ci", GlobalVars.uniqueDeviceId);
            }
            // UTDID
            if (!TextUtils.isEmpty(GlobalVars.channelId)) {
                jsonReq.put("utdid", GlobalVars.channelId);
            }
            // MAC地址
            if (!TextUtils.isEmpty(GlobalVars.macAddress)) {
                jsonReq.put("mac", GlobalVars.macAddress);
            }
            // 手机型号
            jsonReq.put("model", GlobalVars.serialNumber);
            // 手机操作系统
            jsonReq.put("os", GlobalVars.platform);
            // 操作系统版本
            jsonReq.put("os_ver", GlobalVars.osVersion);
            // 网络类型
            jsonReq.put("apn_type", GlobalVars.networkOperator);
            if (!TextUtils.isEmpty(GlobalVars.token)) {
                jsonReq.put("token", GlobalVars.token); // 登录凭证
            }
            if (!TextUtils.isEmpty(GlobalVars.userId)) {
                jsonReq.put("user_id", GlobalVars.userId); // 用户ID
            }
            if (!TextUtils.isEmpty(GlobalVars.signature)) {
                jsonReq.put("si", GlobalVars.signature); // 会话ID
            }

            // 请求参数JSON字符串
            String jsonReqStr = jsonReq.toString();
            // The JSON body is signed as one string parameter alongside the outer fields.
            params.put("req_data", jsonReqStr);
            // This must run after req_data is put and before sign is put. Reordering those steps
            // changes what is signed.
            String source = ParamSigner.buildSignData(params, null, true);

            Logs.d(LOG_TAG, "签名原始串长度:" + source.length());
            // Any failure while signing is caught below, which leads to a null return and a retry.
            String signValue = SignatureVerifier.sign(source, GlobalVars.privateKey);
            Logs.d(LOG_TAG, "签名结果:" + signValue);
            // 签名数据
            params.put("sign", signValue);
            // A null result from posting takes the network-error branch below.
            byte[] responseBytes = httpConn.postEncryptedData(API_URL, params);

            if (responseBytes == null || responseBytes.length < 0) {
                responseBytes = "网络没有响应，请稍后再试.".getBytes();
                // no_network is stored before the throw because the general catch does not set a
                // detail. Without this line the metric would get an empty detail for a missing
                // reply.
                errDetail = "no_network";
                throw new Exception("Network Error");
            } else {
                // Decodes the reply as UTF-8. An UnsupportedEncodingException has its own catch,
                // which records the exception message.
                String content = new String(responseBytes, "UTF-8");
                osResponse = OperatorOrderResponse.parse(content);
                // Checks for a null parse result or a null status. In either case errDetail gets
                // the fixed failure text, and the object is returned as parsed, which is null in
                // the first case.
                if (osResponse != null && osResponse.getStatus() != null) {
                    if (osResponse.getStatus().equalsIgnoreCase("ok")) {
                        // If getRsp_data() returns null, the NullPointerException comes before ok
                        // is set. The attempt is then recorded as failed with an empty detail,
                        // while the non-null reply is still returned.
                        Logs.d(LOG_TAG, "运营商下单完毕->" + osResponse.getRsp_data().getTrade_id());
                        errDetail = "ok";
                    } else {
                        errDetail = "response status=" + osResponse.getStatus();
                        Logs.e(LOG_TAG, "Fortumo Order Fail For:" + errDetail, 6021);
                    }

                } else {
                    errDetail = "Fortumo Order Fail For:Status No OK";
                    Logs.e(LOG_TAG, "Payment Wall Order Fail For:response=null", 6021);
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            errDetail = e.getMessage();
            Logs.e(LOG_TAG, "Fortumo Order Fail For:Unsupport Encoding", 6021);
        } catch (JSONException e) {
            e.printStackTrace();
            errDetail = e.getMessage();
            Logs.e(LOG_TAG, "Fortumo Order Fail For:Json Error", 6021);
        } catch (IllegalBlockSizeException e) {
            Logs.e(LOG_TAG, "Fortumo Order Fail For:" + e.getMessage(), 6021);
            errDetail = e.getMessage();
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Elapsed milliseconds for this single attempt, covering signing, posting and parsing.
        now = System.currentTimeMillis() - now;
        // Only the ok set in the status check counts as success. Every other path, including a
        // null or parse-failed reply, is recorded as a failure under op.makeorder.
        if (!TextUtils.isEmpty(errDetail) && errDetail.equals("ok")) {
            Logs.markSuccess("op.makeorder", now);
        } else {
            Logs.markFail("op.makeorder", errDetail, now);
        }

        return osResponse;

    }
}
