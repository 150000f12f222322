/*
 * Creates a WAP payment order on the shared SDK API. createWapOrder calls requestWapOrder and,
 * only when that returns null, sends the identical request once more. requestWapOrder fills a JSON
 * req_data with product, order, locale and device details read from GlobalVars and
 * IShareVarsOperater. It puts req_data into the signed parameter map, posts the map through
 * HttpRequester and parses the UTF-8 reply into a WapOrderResponse. A parsed response is returned
 * whatever its status, so callers must check getStatus themselves, while an exception before or
 * during parsing yields null. Each attempt records its own timing under wap.makeorder.
 */
package com.brivovia.payment.biz.order;

import android.text.TextUtils;

import com.brivovia.apmsdk.log.Logger;
import com.brivovia.payment.biz.entity.PaymentType;
import com.brivovia.payment.biz.entity.ProductType;
import com.brivovia.payment.biz.entity.WapOrderResponse;
import com.brivovia.payment.lib.global.GlobalVars;
import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.network.HttpRequester;
import com.brivovia.payment.lib.sign.ParamSigner;
import com.brivovia.payment.lib.crypto.SignatureVerifier;
import com.brivovia.payment.lib.protocol.IShareVarsOperater;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import javax.crypto.IllegalBlockSizeException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取标准通用WAP支付订单
 */
public class WapOrderCreator
{
    /** 日志标记 */
    private static final String WAP_ORDER_TAG = "WapOrderCreate";
    
    /** 标准通用WAP支付订单接口地址 */
    private static final String WAP_ORDER_URL = "https://payment.pay-service.example/sdk/api.htm";
    
    /** 标准通用WAP支付订单接口服务 */
    private static final String WAP_ORDER_SERVICE = "com.9game.wap.order.create";

    /** 
     * 获取标准通用WAP支付订单
     * @param payType 支付类型
     * @param productName 道具名称
     * @param productId 道具ID
     * @param productType 道具类型
     * @param orderId 客户订单号
     * @param notifyUrl 通知地址
     * @param backUrl 商品购买二次确认后的返回地址
     * @param currency_id 货币ID
     * @param attachInfo 附加数据
     * @return 下单响应
     */
   
	public static WapOrderResponse createWapOrder(PaymentType payType,
            String productName, String productId, ProductType productType,
            String amount, String rate, String orderId, String notifyUrl,
            String backUrl, String currency_id,String attachInfo)
    {
        // Worked case: a first attempt that gets an empty network reply returns null, so a second
        // attempt is sent with the same orderId and arguments. If that attempt parses with status
        // fail, its response is returned without any further retry.
        WapOrderResponse orderResp = requestWapOrder(payType, productName,
                productId, productType, amount, rate, orderId, notifyUrl,
                backUrl, currency_id, attachInfo);
        
        // 首次请求无响应时重试一次
        if (orderResp == null)
        {
            orderResp = requestWapOrder(payType, productName, productId,
                    productType, amount, rate, orderId, notifyUrl, backUrl,
                    currency_id, attachInfo);
        }
        
        return orderResp;
    }
    

    /** 
     * 请求标准通用WAP支付订单
     * @param payType 支付类型
     * @param productName 道具名称
     * @param productId 道具ID
     * @param productType 道具类型
     * @param orderId 客户订单号
     * @param notifyUrl 通知地址
     * @param backUrl 商品购买二次确认后的返回地址
     * @param currency_id 货币ID
     * @param attachInfo 附加数据
     * @return 下单响应
     */
    private static WapOrderResponse requestWapOrder(PaymentType payType,
            String productName, String productId, ProductType productType,
            String amount, String rate, String orderId, String notifyUrl,
            String backUrl, String currency_id,String attachInfo)
    {
        Logs.d(WAP_ORDER_TAG, "开始调用标准WAP支付订单接口["+WAP_ORDER_URL+"]....");
        long startTime = System.currentTimeMillis();
        
        // Stays null unless the reply is parsed, which makes null the signal that createWapOrder
        // uses to decide on its retry.
        WapOrderResponse orderResp = null;
        String msg = "";
        HttpRequester httpConn = new HttpRequester();
        try
        {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("service", WAP_ORDER_SERVICE);
            
            if(!TextUtils.isEmpty(GlobalVars.bizId))
                params.put("biz_id", GlobalVars.bizId);
            
            params.put("version", "1.0");
            params.put("app_id", GlobalVars.appId);
            params.put("secure_mode", ParamSigner.SECURE_MODE);
            
            JSONObject jsonObj = new JSONObject();
            // A null payType or productType throws here. The catch-all turns that into a null
            // result, so createWapOrder retries once and fails the same way.
            jsonObj.put("pay_type", payType.getName());
            jsonObj.put("operator", GlobalVars.networkOperatorCode);
            
            // Optional caller values are put only when non-empty, so the server sees the key
            // absent rather than empty. The unconditional puts that follow do not make this check.
            if(!TextUtils.isEmpty(orderId))
                jsonObj.put("order_id", orderId);
            
            jsonObj.put("prd_id", productId);
            jsonObj.put("prd_type", productType.getName());
            jsonObj.put("prd_name", productName);
            jsonObj.put("order_amt", amount);
            
            if(!TextUtils.isEmpty(rate))
            	jsonObj.put("rate", rate);
            
            jsonObj.put("sdk_ver", GlobalVars.sdkVersion);
            jsonObj.put("app_ver", GlobalVars.networkTypeCode);
            // The country comes from IShareVarsOperater rather than GlobalVars, so it reflects
            // whatever that shared store holds at call time.
            jsonObj.put("country_id", IShareVarsOperater.getCountryName());
            jsonObj.put("currency_id", currency_id);
            jsonObj.put("channel_id", GlobalVars.uniqueId);
            
            if(!TextUtils.isEmpty(notifyUrl))
                jsonObj.put("notify_url", notifyUrl);
            
            if(!TextUtils.isEmpty(backUrl))
                jsonObj.put("back_url", backUrl);
            
            if (!TextUtils.isEmpty(attachInfo))
                jsonObj.put("attach_info", attachInfo);
            
            // Each device and user identifier below is sent only when GlobalVars holds a non-empty
            // value, whereas model, os, os_ver and apn_type are put unconditionally.
            if (!TextUtils.isEmpty(GlobalVars.ipAddress))
                jsonObj.put("phone",GlobalVars.ipAddress);
            if (!TextUtils.isEmpty(GlobalVars.imsi))
                jsonObj.put("imsi",GlobalVars.imsi);
            if (!TextUtils.isEmpty(GlobalVars.imei))
                jsonObj.put("imei",GlobalVars.imei);
            if (!TextUtils.isEmpty(GlobalVars.uniqueDeviceId))
                jsonObj.put("ci",GlobalVars.uniqueDeviceId);
            if (!TextUtils.isEmpty(GlobalVars.channelId))
                jsonObj.put("utdid",GlobalVars.channelId);
            if (!TextUtils.isEmpty(GlobalVars.macAddress))
                jsonObj.put("mac",GlobalVars.macAddress);
            jsonObj.put("model",GlobalVars.serialNumber);
            jsonObj.put("os", GlobalVars.platform);
            jsonObj.put("os_ver", GlobalVars.osVersion);
            jsonObj.put("apn_type", GlobalVars.networkOperator);
            if (!TextUtils.isEmpty(GlobalVars.token))
        	    jsonObj.put("token", GlobalVars.token);
            if (!TextUtils.isEmpty(GlobalVars.token))
        	    jsonObj.put("token", GlobalVars.token);
            if (!TextUtils.isEmpty(GlobalVars.userId))
        	    jsonObj.put("user_id", GlobalVars.userId);
            if (!TextUtils.isEmpty(GlobalVars.signature))
        	    jsonObj.put("si", GlobalVars.signature);
            
            String jsonString = jsonObj.toString();
            params.put("req_data", jsonString);
            String signData = ParamSigner.buildSignData(params,null,true);
            // 原始串含令牌与设备标识，只记录长度
            Logs.d(WAP_ORDER_TAG,"签名原始串长度:"+signData.length());
            String sign = SignatureVerifier.sign(signData, GlobalVars.privateKey);
            Logs.d(WAP_ORDER_TAG,"签名结果:"+sign);
            // The map is signed before sign is put into it, and the request is posted with sign as
            // an extra entry.
            params.put("sign", sign);
            
            // 发送请求并获取返回结果
            byte[] rsp = httpConn.postEncryptedData(WAP_ORDER_URL,params);
            // msg is set before the throw so that the catch-all keeps no_network instead of
            // replacing it with the exception text. For example, an empty body ends as markFail
            // with reason no_network and a null result.
            if (rsp == null || rsp.length == 0)
            {
                msg = "no_network";
                throw(new Exception("Network Error"));
            }
            
            String respData = new String(rsp, "UTF-8");
            Logger.d(WAP_ORDER_TAG, "请求结果", respData);
            orderResp = WapOrderResponse.parse(respData);
            
            // A non-ok status is timed as a failure, but the parsed object is still returned to
            // the caller.
            if (orderResp != null && orderResp.getStatus() != null)
            {
                if (orderResp.getStatus().equalsIgnoreCase("ok"))
                {
                    Logs.d(WAP_ORDER_TAG, "标准WAP支付下单完毕->"
                            + orderResp.getRsp_data().getTrade_id());
                    
                    msg="ok";
                }
                else
                {
                    msg = "response status=" + orderResp.getStatus();
                    // Status-level failures are written to the error log here. Exceptions other
                    // than the encoding, JSON and block-size cases are only printed below.
                    Logs.e(WAP_ORDER_TAG, "Payment Wall Order Fail For:"+msg,6022);
                }
            }
            else
            {
                msg = "response status=null";
                Logs.e(WAP_ORDER_TAG, "Payment Wall Order Fail For:response=null",6022);
            }
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            msg = e.getMessage();
            Logs.e(WAP_ORDER_TAG, "Payment Wall Order Fail For:Unsupport Encoding",6022);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            msg = e.getMessage();
            Logs.e(WAP_ORDER_TAG, "Payment Wall Order Fail For:Json Error",6022);
        }
        catch (IllegalBlockSizeException e)
        {
            msg = e.getMessage();
            e.printStackTrace();
            Logs.e(WAP_ORDER_TAG, "Payment Wall Order Fail For:"+e.getMessage(),6022);
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
            // Keeps a reason set earlier in the try block, such as no_network. Otherwise the
            // exception's class and message become the reason.
            if (TextUtils.isEmpty(msg))
                msg = e1.toString();
        }
        
        // The timing covers building, signing, posting and parsing for this single attempt, so a
        // retried order produces two records.
        long duration = System.currentTimeMillis() - startTime;
        if (!TextUtils.isEmpty(msg) && msg.equals("ok"))
        {
            Logs.markSuccess("wap.makeorder", duration);
        }
        else
        {
            Logs.markFail("wap.makeorder", msg, duration);
        }
        
        return orderResp;
    }
}
