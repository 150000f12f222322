/*
 * Queries the payment result of one trade on the shared SDK API. queryOrder puts service, app and
 * security parameters into a map, wraps the trade id in a JSON req_data field, signs the map with
 * the global private key and posts it through HttpRequester. The reply is decoded as UTF-8 and
 * parsed into a QueryResponse, which is returned when its status is ok; on other outcomes an error
 * description string is returned instead, so callers must check the type of the result. Each call
 * records a success or failure timing under query.order.
 */
package com.brivovia.payment.biz.order;

import android.text.TextUtils;

import com.brivovia.payment.biz.entity.QueryResponse;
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
 * 订单结果查询
 */
public class OrderQuery
{
    /** 日志标记 */
    private static final String ORDER_QUERY_TAG = "OrderQuery";
    
    /** 标准通用订单查询地址 */
    private static final String ORDER_QUERY_URL = "https://payment.pay-service.example/sdk/api.htm";
    
    /** 标准通用订单查询服务 */
    private static final String ORDER_QUERY_SERVICE = "com.9game.order.query";
    
    /**
     *  查询订单支付结果
     *  @param tradeID 订单唯一标识
     *  @return 成功返回查询到的数据,失败,失败描述
     */
    public static Object queryOrder(String tradeID)
    {
        // msg is the outcome key checked at the end, where only "ok" counts as success. errMsg is
        // what gets returned on failure, so it stays empty when the server answers with a non-ok
        // status and no exception occurs.
        String msg = "";
        String errMsg = "";
        Logs.d(ORDER_QUERY_TAG,"开始调用查询接口["+ORDER_QUERY_URL+"]....");
        long startTime = System.currentTimeMillis();
        
        Object response = null;
        HttpRequester httpConn = new HttpRequester();
        // Starts empty so that every catch block can append it, even when the failure happened
        // before any reply was decoded.
        String respData = "";
        try
        {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("service", ORDER_QUERY_SERVICE);
            
            if(!TextUtils.isEmpty(GlobalVars.bizId))
                params.put("biz_id", GlobalVars.bizId);
            
            params.put("version", "1.0");
            params.put("app_id", GlobalVars.appId);
            params.put("secure_mode", ParamSigner.SECURE_MODE);
            
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("trade_id", tradeID);
            String jsonString = jsonObj.toString();
            params.put("req_data", jsonString);
            // The sign string is built while the map has no sign entry, and sign is added only
            // afterwards, so the signature does not cover itself.
            String signData = ParamSigner.buildSignData(params,null,true);
            Logs.d(ORDER_QUERY_TAG,"签名原始串:"+signData);
            String sign = SignatureVerifier.sign(signData, GlobalVars.privateKey);
            Logs.d(ORDER_QUERY_TAG,"签名结果:"+sign);
            params.put("sign", sign);
            
            // 发送请求并获取返回结果
            byte[] rsp = httpConn.postEncryptedData(ORDER_QUERY_URL,params);
            if (rsp != null && rsp.length > 0)
            {
                respData = new String(rsp, "UTF-8");
                QueryResponse queryRsp = QueryResponse.parse(respData);
                response = queryRsp;
                
                if (response != null && queryRsp.getStatus() != null
                        && queryRsp.getStatus().equalsIgnoreCase("ok"))
                {
                    msg = "ok";
                }
                else
                {
                    msg = "response status=" + queryRsp.getStatus();
                }
            }
            else
            {
                // An empty reply is reported through the catch-all below: msg becomes "Network
                // Error" and errMsg becomes "Network Error,Resp:" with no body appended.
                throw(new Exception("Network Error"));
            }
        }
        catch(UnsupportedEncodingException e)
        {
            e.printStackTrace();
            msg = e.getMessage();
            errMsg = "Unsupport Encoding,Resp:"+respData;
        }
        catch(ClientProtocolException e)
        {
            e.printStackTrace();
            // The "no_network" key marks this case so that the failure is timed but not written to
            // the error log further down.
            msg = "no_network";
            errMsg = "ClientProtocolException:"+e.getMessage();
        }
        catch(JSONException e)
        {
            e.printStackTrace();
            msg = e.getMessage();
            errMsg = "Json Error,Resp:"+respData;
        }
        catch(IllegalBlockSizeException e)
        {
            msg = e.getMessage();
            e.printStackTrace();
            errMsg = "IllegalBlockSizeException,Resp:"+respData;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            msg = e.getMessage();
            errMsg = e.getMessage()+",Resp:"+respData;
        }
        
        long duration = System.currentTimeMillis() - startTime;
        if (!TextUtils.isEmpty(msg) && msg.equals("ok"))
        {
            Logs.markSuccess("query.order", duration);
        }
        else
        {
            Logs.markFail("query.order", msg, duration);
            
            if(!msg.equalsIgnoreCase("no_network"))
                Logs.e(ORDER_QUERY_TAG, "Fail For:"+errMsg, 6030);
            
            // The parsed response is dropped on every non-ok outcome. For example, a reply with
            // status fail makes the method return errMsg, which is then an empty string.
            response = errMsg;
        }
        
        return response;
    }
}
