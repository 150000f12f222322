/*
 * Sends a payment result for one trade to the server and passes on the outcome. syncOrderStatus
 * adds the session values from GlobalVars to the caller's JSON object, signs the outer parameter
 * map and posts it. An ok reply starts the notify handler and reports success. An empty reply, a
 * non-ok status or any exception reports failure instead. The outcome goes to the single static
 * SyncListener, if one is set, and is also returned as a boolean and recorded under sync.order.gw.
 */
package com.brivovia.payment.biz.order;

import android.text.TextUtils;

import com.brivovia.apmsdk.log.Logger;
import com.brivovia.payment.biz.entity.NotifyStatus;
import com.brivovia.payment.biz.entity.SyncResponse;
import com.brivovia.payment.biz.order.handler.GoogleOrderNotifyHandler;
import com.brivovia.payment.lib.crypto.SignatureVerifier;
import com.brivovia.payment.lib.global.GlobalVars;
import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.network.HttpRequester;
import com.brivovia.payment.lib.sign.ParamSigner;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import javax.crypto.IllegalBlockSizeException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同步订单状态
 */
public class GoogleWalletOrderSync {

    private static final String LOG_TAG = "GoogleWalletOrderSync";

    private static final String API_URL = "https://payment.pay.example/sdk/api.htm";

    private static final String SERVICE_NAME = "com.9game.gw.notify";

    /**
     * One listener is shared by all calls. setListener replaces any previous one, so a listener
     * set by one caller receives results for every trade, and setting null turns notification off.
     */
    private static SyncListener listener;

    public static void setListener(SyncListener listener) {
        GoogleWalletOrderSync.listener = listener;
    }

    /**
     * jsonObj is changed in place: token, user_id and si are added to it when they are set, so the
     * caller's object carries those keys afterwards. A null jsonObj ends in the general catch as a
     * failure.
     */
    public static boolean syncOrderStatus(String tradeId,
                                          JSONObject jsonObj,
                                          NotifyStatus notifyStatus) {

        Logs.d(LOG_TAG, "开始同步Google订单状态同步接口[" + API_URL + "]....");

        Logger.d("googlePay", "SyncResult", "");

        long now = System.currentTimeMillis();
        String errDetail = "";
        HttpRequester httpConn = new HttpRequester();
        try {

            HashMap<String, String> params = new HashMap<String, String>();
            // 服务名
            params.put("service", SERVICE_NAME);
            if (!TextUtils.isEmpty(GlobalVars.bizId)) {
                params.put("biz_id", GlobalVars.bizId); // 业务标识
            }
            params.put("version", "1.0");
            params.put("app_id", GlobalVars.appId);
            // 请求参数加密方式
            params.put("secure_mode", ParamSigner.SECURE_MODE);
            // 请求参数的JSON数据
            if (!TextUtils.isEmpty(GlobalVars.token)) {
                jsonObj.put("token", GlobalVars.token);
            }
            if (!TextUtils.isEmpty(GlobalVars.userId)) {
                jsonObj.put("user_id", GlobalVars.userId);
            }
            if (!TextUtils.isEmpty(GlobalVars.signature)) {
                jsonObj.put("si", GlobalVars.signature);
            }
            // 请求参数JSON字符串
            String jsonReqStr = jsonObj.toString();
            params.put("req_data", jsonReqStr);
            // As in the order creators, this runs after req_data is put and before sign is put, so
            // the signature covers the JSON body but not itself.
            String source = ParamSigner.buildSignData(params, null, true);

            Logs.d(LOG_TAG, "签名原始串长度:" + source.length());
            String signValue = SignatureVerifier.sign(source, GlobalVars.privateKey);
            Logs.d(LOG_TAG, "签名结果:" + signValue);
            params.put("sign", signValue);
            byte[] responseBytes = httpConn.postEncryptedData(API_URL, params);

            // Unlike the order creators, an empty body also counts as no response here. It reports
            // failure directly instead of throwing.
            if (responseBytes == null || responseBytes.length == 0) {
                errDetail = "no_network";
                Logs.logMessageWithDetail(LOG_TAG, "GW Sync",
                        "oid=" + tradeId + "&rs=Fail&desc=Fail For Network Error");
                notifyListener(false, tradeId, errDetail);
            } else {

                try {
                    // Logs the raw reply, decoded with the platform default charset, before the
                    // UTF-8 decode below. The inner catch stops a logging failure from aborting
                    // the sync.
                    Logs.w(LOG_TAG, "GW Sync,oid=" + tradeId + "&rs=Resp&desc=Remote Server Resp:" + new String(responseBytes));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                String content = new String(responseBytes, "UTF-8");
                SyncResponse syncResp = SyncResponse.parse(content);
                Logs.d(LOG_TAG, "通知状态同步完毕." + syncResp.getStatus());

                // A null parse result or null status throws a NullPointerException, which the last
                // catch reports as a failure.
                if (syncResp.getStatus().equalsIgnoreCase("ok")) {
                    Logs.logMessageWithDetail(LOG_TAG, "GW Sync",
                            "oid=" + tradeId + "&rs=Succ&desc=Sync Success");
                    errDetail = "ok";
                    Logger.d("googlePay", "SyncResult", "服务器校验成功，调用 startNotifyCP（）通知CP ");
                    //通知Cp
                    GoogleOrderNotifyHandler.startNotify();
                    notifyListener(true, tradeId, "ok");
                } else {
                    errDetail = "response status:" + syncResp.getStatus();
                    notifyListener(false, tradeId, errDetail);
                }
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            errDetail = e.getMessage();
            Logs.logMessageWithDetail(LOG_TAG, "GW Sync",
                    "oid=" + tradeId + "&rs=Fail&desc=Sync Fail For:Unsupport Encoding");
            notifyListener(false, tradeId, errDetail);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            errDetail = "no_network";
            Logs.logMessageWithDetail(LOG_TAG, "GW Sync",
                    "oid=" + tradeId + "&rs=Fail&desc=Sync Fail For:Network Occur Error");
            notifyListener(false, tradeId, errDetail);
        } catch (JSONException e) {
            e.printStackTrace();
            errDetail = e.getMessage();
            Logs.logMessageWithDetail(LOG_TAG, "GW Sync",
                    "oid=" + tradeId + "&rs=Fail&desc=Sync Fail For:Json Error");
            notifyListener(false, tradeId, errDetail);
        } catch (IllegalBlockSizeException e) {
            errDetail = e.getMessage();
            e.printStackTrace();
            Logs.logMessageWithDetail(LOG_TAG, "GW Sync",
                    "oid=" + tradeId + "&rs=Fail&desc=Sync Fail For:" + e.getMessage());
            notifyListener(false, tradeId, errDetail);
        } catch (Exception e) {
            errDetail = e.getMessage();
            e.printStackTrace();
            Logs.logMessageWithDetail(LOG_TAG, "GW Sync",
                    "oid=" + tradeId + "&rs=Fail&desc=Sync Fail For:" + e.getMessage());
            notifyListener(false, tradeId, errDetail);
        }

        // The return value depends on errDetail alone, so a caller with no listener still learns
        // the outcome.
        boolean isSuccess = false;
        now = System.currentTimeMillis() - now;
        if (!TextUtils.isEmpty(errDetail) && errDetail.equals("ok")) {
            Logs.markSuccess("sync.order.gw", now);
            isSuccess = true;
        } else {
            Logs.markFail("sync.order.gw", errDetail, now);
            isSuccess = false;
        }

        return isSuccess;
    }

    /**
     * Calls onSuccess or onFailure synchronously on the caller's thread. With no listener set, the
     * outcome is only returned and logged.
     */
    private static void notifyListener(boolean isSucc, String orderId, String errDetail) {
        if (listener != null) {
            if (isSucc) {
                listener.onSuccess(orderId, errDetail);
            } else {
                listener.onFailure(orderId, errDetail);
            }
        }
    }

    public interface SyncListener {
        void onSuccess(String orderId, String msg);

        void onFailure(String orderId, String errDetail);
    }

}
