/*
 * Reports the final notify status of a trade to the shared SDK API and tells the caller whether
 * the server accepted it. syncNotifyStatus builds the same kind of signed parameter map as the
 * order query, with req_data carrying the trade id and the status name. It posts that map through
 * HttpRequester and parses the UTF-8 reply into a SyncResponse. Every outcome is funnelled into
 * msg, and only a reply whose status equals ok, ignoring case, yields true. Each path writes an
 * "oid=...&rs=..." detail log line and a timing record under sync.order.normal.
 */
package com.brivovia.payment.biz.order;

import android.text.TextUtils;

import com.brivovia.apmsdk.log.Logger;
import com.brivovia.payment.biz.entity.NotifyStatus;
import com.brivovia.payment.biz.entity.SyncResponse;
import com.brivovia.payment.lib.global.GlobalVars;
import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.network.HttpRequester;
import com.brivovia.payment.lib.sign.ParamSigner;
import com.brivovia.payment.lib.crypto.SignatureVerifier;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import javax.crypto.IllegalBlockSizeException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单结果同步
 */
public class OrderSync
{
    /** 日志标记 */
    private static final String ORDER_SYNC_TAG = "OrderSync";
    
    /** 标准通用订单同步地址 */
    private static final String ORDER_SYNC_URL = "https://payment.pay-service.example/sdk/api.htm";
    
    /** 标准通用订单同步服务 */
    private static final String ORDER_SYNC_SERVICE = "com.9game.notify.sync";
    
    /**
     * 订单支付结果同步
     * 
     * @param tradeID 订单唯一标识
     * @param notifyStatus 支付状态
     * @return 同步成功返回true
     */
    public static boolean syncNotifyStatus(String tradeID,NotifyStatus notifyStatus)
    {
        // Holds the outcome key. It is set to "ok" only on the success branch, and every other
        // branch replaces it with a reason.
        String msg = "";

        Logs.d(ORDER_SYNC_TAG,"开始通知状态同步接口["+ORDER_SYNC_URL+"]....");
        long startTime = System.currentTimeMillis();
        
        HttpRequester httpConn = new HttpRequester();
        try
        {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("service", ORDER_SYNC_SERVICE);
            
            if(!TextUtils.isEmpty(GlobalVars.bizId))
                params.put("biz_id", GlobalVars.bizId);
            
            params.put("version", "1.0");
            params.put("app_id", GlobalVars.appId);
            params.put("secure_mode", ParamSigner.SECURE_MODE);
            
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("trade_id", tradeID);
            // A null notifyStatus throws here and falls to the catch-all, so the call ends with
            // false without contacting the server.
            jsonObj.put("notify_status", notifyStatus.getName());
            String jsonString = jsonObj.toString();
            params.put("req_data", jsonString);
            // The sign string is derived from the map before sign is put into it.
            String signData = ParamSigner.buildSignData(params,null,true);
            Logs.d(ORDER_SYNC_TAG,"签名原始串:"+signData);
            String sign = SignatureVerifier.sign(signData, GlobalVars.privateKey);
            Logs.d(ORDER_SYNC_TAG,"签名结果:"+sign);
            params.put("sign", sign);
            
            // 发送请求并获取返回结果
            byte[] rsp = httpConn.postEncryptedData(ORDER_SYNC_URL, params);
            if (rsp != null && rsp.length > 0)
            {
                // The raw body is logged in the platform default charset inside its own try block,
                // so a failure while logging cannot stop the UTF-8 decode and parse that follow.
                try
                {
                    Logs.w(ORDER_SYNC_TAG, "Sync Result,oid=" + tradeID
                            + "&rs=Resp&desc=Remote Server Resp:"+ new String(rsp));
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }

                String respData = new String(rsp, "UTF-8");
                SyncResponse syncRsp = SyncResponse.parse(respData);
                Logs.d(ORDER_SYNC_TAG,"通知状态同步完毕."+(syncRsp != null ? syncRsp.getStatus() : null));
                Logger.d("googlePay", "SyncResult", "\"通知状态同步完毕.\"");
                // A null parse result or a missing status is treated as a plain failure rather
                // than an exception; msg then reads, for example, "response status:null".
                if (syncRsp != null && syncRsp.getStatus() != null
                        && syncRsp.getStatus().equalsIgnoreCase("ok"))
                {
                    msg = "ok";
                    Logs.logMessageWithDetail(ORDER_SYNC_TAG, "Sync Result", "oid="+tradeID+"&rs=Succ&desc=Sync Success");
                }
                else
                {
                    msg = "response status:" + (syncRsp != null ? syncRsp.getStatus() : null);
                }
            }
            else
            {
                Logs.logMessageWithDetail(ORDER_SYNC_TAG, "Sync Result","oid="+tradeID+"&rs=Fail&desc=Fail For Network Error");
                // An empty or missing body is reported as no_network directly, without going
                // through an exception.
                msg = "no_network";
            }
        }
        catch(UnsupportedEncodingException e)
        {
            e.printStackTrace();
            msg = e.getMessage();
            Logs.logMessageWithDetail(ORDER_SYNC_TAG, "Sync Result","oid="+tradeID+"&rs=Fail&desc=Sync Fail For:Unsupport Encoding");
        }
        catch(ClientProtocolException e)
        {
            e.printStackTrace();
            // This maps to no_network, the same key as an empty reply, so both cases appear alike
            // in the failure timing.
            msg = "no_network";
            Logs.logMessageWithDetail(ORDER_SYNC_TAG, "Sync Result","oid="+tradeID+"&rs=Fail&desc=Sync Fail For:Network Occur Error");
        }
        catch(JSONException e)
        {
            e.printStackTrace();
            msg = e.getMessage();
            Logs.logMessageWithDetail(ORDER_SYNC_TAG, "Sync Result","oid="+tradeID+"&rs=Fail&desc=Sync Fail For:Json Error");
        }
        catch(IllegalBlockSizeException e)
        {
            msg = e.getMessage();
            e.printStackTrace();
            Logs.logMessageWithDetail(ORDER_SYNC_TAG, "Sync Result","oid="+tradeID+"&rs=Fail&desc=Sync Fail For:"+e.getMessage());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            msg = e.getMessage();
            Logs.logMessageWithDetail(ORDER_SYNC_TAG, "Sync Result","oid="+tradeID+"&rs=Fail&desc=Sync Fail For:"+e.getMessage());
        }
        
        // The return value depends only on msg, so a reply that parsed but carried status fail
        // gives false just as a network error does.
        boolean rs=false;
        long duration = System.currentTimeMillis() - startTime;
        if (!TextUtils.isEmpty(msg) && msg.equals("ok"))
        {
            Logs.markSuccess("sync.order.normal", duration);
            rs=true;
        }
        else
        {
            Logs.markFail("sync.order.normal", msg, duration);
            rs=false;
        }
        
        return rs;
    }
}
