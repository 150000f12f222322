/*
 * Builds and sends one signed order-creation request for the wallet payment channel and returns
 * the parsed reply. createOrder calls requestOrder and, if that returns null, calls it once more
 * with the same arguments. A non-null reply is returned as is, even when its status is not ok.
 * requestOrder reads device, app and session values from the static GlobalVars fields and packs
 * the order fields into a JSON string under req_data. It then signs the outer parameter map with
 * the private key, posts it, and records elapsed time and outcome under gw.makeorder.
 */
package com.brivovia.payment.biz.order;

import android.text.TextUtils;

import com.brivovia.payment.biz.entity.GoogleWalletOrderResponse;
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

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleWalletOrderCreator {

    private static final String LOG_TAG = "GoogleOrderCreate";

    private static final String API_URL = "https://payment.pay.example/sdk/api.htm";

    /**
     * Goes into the outer params as service. All three classes here post to the same API_URL, so
     * this value is what tells this request apart from the sync and operator-order requests.
     */
    private static final String SERVICE_NAME = "com.9game.gw.order.create";

    /**
     * Makes at most two attempts, and the second one runs only when the first returns null. That
     * happens when an exception is thrown before parsing, or when parsing throws or yields null. A
     * reply with a non-ok status is non-null, so it is not retried. Both attempts send the same
     * order_id.
     */
    public static GoogleWalletOrderResponse createOrder(
            String product_name, String product_id, ProductType product_type, String order_amt,
            String rate, String order_id, String notify_url, String back_url,
            String currency_id, String attach_info) {
        GoogleWalletOrderResponse orderResponse = null;
        orderResponse = requestOrder(product_name, product_id, product_type, order_amt, rate, order_id, notify_url,
                back_url, currency_id, attach_info);
        // 失败时重试一次
        if (orderResponse == null) {
            orderResponse = requestOrder(product_name, product_id, product_type, order_amt, rate, order_id, notify_url,
                    back_url, currency_id, attach_info);
        }
        // This can still be null after both attempts, so callers must check it before use.
        return orderResponse;

    }

    /**
     * Performs one attempt. It returns the parsed object whenever parsing produced one, whatever
     * its status. Every exception is caught and logged here, so none reaches createOrder.
     */
    private static GoogleWalletOrderResponse requestOrder(
            String product_name, String product_id, ProductType product_type,
            String order_amt, String rate, String order_id, String notify_url,
            String back_url, String currency_id, String attach_info) {
        Logs.d(LOG_TAG, "开始调用谷歌下单接口[" + API_URL + "]....");
        GoogleWalletOrderResponse orderResponse = null;
        // Holds the start time. After the try block it becomes the elapsed milliseconds passed to
        // the metric.
        long now = System.currentTimeMillis();
        // Stays empty unless a branch below sets it. Only the exact value ok counts as success at
        // the end. An exception whose message is null sets it to null, which is reported as a
        // failure.
        String errDetail = "";
        HttpRequester httpConn = new HttpRequester();
        try {
            // These outer fields, plus req_data, are the input to the signature. The sign field is
            // added only after signing, so it is not part of the signed data.
            HashMap<String, String> params = new HashMap<String, String>();
            // 服务名
            params.put("service", SERVICE_NAME);
            // An empty biz_id leaves the key out entirely. The optional JSON fields below follow
            // the same rule. Fields put without such a check are not filtered here.
            if (!TextUtils.isEmpty(GlobalVars.bizId)) {
                params.put("biz_id", GlobalVars.bizId); // 业务标识
            }
            params.put("version", "1.0");
            params.put("app_id", GlobalVars.appId);
            // 请求参数加密方式
            params.put("secure_mode", ParamSigner.SECURE_MODE);
            // 请求参数的JSON数据
            JSONObject jsonReq = new JSONObject();
            // 运营商标识
            jsonReq.put("operator", GlobalVars.networkOperatorCode);
            // An empty or null order_id leaves the key out. The retry in createOrder sends the
            // same value again.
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
            // The whole JSON body travels as one string value, so it is signed as a single
            // parameter along with the outer fields.
            params.put("req_data", jsonReqStr);
            // This must run after req_data is put and before sign is put. Moving either of those
            // puts would change the string that gets signed.
            String source = ParamSigner.buildSignData(params, null, true);

            Logs.d(LOG_TAG, "签名原始串长度:" + source.length());
            // Signs with the private key held in GlobalVars. Any failure here is caught below and
            // ends the attempt with a null return.
            String signValue = SignatureVerifier.sign(source, GlobalVars.privateKey);
            Logs.d(LOG_TAG, "签名结果:" + signValue);
            params.put("sign", signValue);
            // Posts the map, now including sign. A null result goes to the branch that throws
            // Network Error.
            byte[] responseBytes = httpConn.postEncryptedData(API_URL, params);

            if (responseBytes == null || responseBytes.length < 0) {
                responseBytes = "网络没有响应，请稍后再试.".getBytes();
                // The general catch below receives this exception and records Network Error as the
                // failure detail. orderResponse stays null, so createOrder retries.
                throw new Exception("Network Error");
            } else {
                // Decodes the reply as UTF-8 before parsing. An UnsupportedEncodingException from
                // this step has its own catch.
                String content = new String(responseBytes, "UTF-8");
                orderResponse = GoogleWalletOrderResponse.parse(content);
                // If parse returned null, or the status is null, the resulting
                // NullPointerException goes to the last catch. When only the status is null, the
                // non-null orderResponse is still returned and the attempt is not retried.
                if (orderResponse.getStatus().equalsIgnoreCase("ok")) {
                    Logs.d(LOG_TAG, "谷歌下单完毕->" + orderResponse.getRsp_data().getTrade_id());
                    // This is the only place that sets ok, which the check after the try block
                    // treats as success.
                    errDetail = "ok";
                } else {
                    Logs.e(LOG_TAG, "Google Order Fail For:Status No OK", 6020);
                    errDetail = "response status=" + orderResponse.getStatus();
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            errDetail = e.getMessage();
            Logs.e(LOG_TAG, "Google Order Fail For:Unsupport Encoding", 6020);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            // A ClientProtocolException is recorded as the fixed detail no_network rather than its
            // message.
            errDetail = "no_network";
            Logs.e(LOG_TAG, "Google Order Fail For:Network Error", 6020);
        } catch (JSONException e) {
            e.printStackTrace();
            errDetail = e.getMessage();
            Logs.e(LOG_TAG, "Google Order Fail For:Json Error", 6020);
        } catch (IllegalBlockSizeException e) {
            Logs.e(LOG_TAG, "Google Order Fail For:" + e.getMessage(), 6020);
            errDetail = e.getMessage();
            e.printStackTrace();
        } catch (Exception e) {
            Logs.e(LOG_TAG, "Google Order Fail For:" + e.getMessage(), 6020);
            errDetail = e.getMessage();
            e.printStackTrace();
        }

        // The elapsed time covers building, signing, posting and parsing for this one attempt.
        now = System.currentTimeMillis() - now;
        // Success requires exactly the ok value set above. A non-ok status, an exception, or a
        // detail left empty all count as failures under the same metric name.
        if (!TextUtils.isEmpty(errDetail) && errDetail.equals("ok")) {
            Logs.markSuccess("gw.makeorder", now);
        } else {
            Logs.markFail("gw.makeorder", errDetail, now);
        }

        return orderResponse;

    }

}
