/*
 * Records the outcome of a Google billing purchase against a local order, using two background
 * tasks. The first task saves the purchase's raw JSON and signature in the "google_pay"
 * preferences and stores a gateway order id and result code on the order row. The second task
 * builds a notification record with product, price and status fields and saves it as the order's
 * query response. addToGoogleSyncStore is the only public entry point, and it submits the two
 * tasks to TaskExecutor in that order.
 */
package com.brivovia.payment.biz.purchase;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.brivovia.apmsdk.log.Logger;
import com.brivovia.payment.biz.store.GoogleOrderDao;
import com.brivovia.payment.lib.billing2.BillingClient;
import com.brivovia.payment.lib.billing2.BillingPurchase;
import com.brivovia.payment.lib.billing2.BillingResult;
import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.util.TaskExecutor;
import com.brivovia.payment.sdk.Product;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleSyncOperator {

    /**
     * Name of the preferences file that holds saved purchase data; the keys are "purchase" or
     * "purchase_sign" followed by the local order id.
     */
    public static final String GOOGLE_PAY_PREFS = "google_pay";

    private static final String LOG_TAG = "GoogleSyncOrderOperator";

    /**
     * Runs off the calling thread; orderId is the local order key, while gw_order_id holds
     * Google's order id.
     */
    private static void updateGoogleOrder(final Context context,final String orderId,final BillingResult result,final BillingPurchase purchase) {
        Logger.d("googlePay", "updateGoogleOrder", "purchase:"+purchase);
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String gw_order_id = "";
                String gw_result = "";
                if(purchase != null){
                    // Success needs both checks, so an OK response whose purchase state is not 0
                    // still counts as a failure and records the response code.
                    boolean isSucc = (result.getResponse() == BillingClient.BILLING_RESPONSE_RESULT_OK && purchase.getPurchaseState() == 0);
                    if(isSucc){
                        // Concatenating with "" turns a null Google order id into the text "null"
                        // instead of throwing.
                        gw_order_id = purchase.getOrderId() + "";
                        gw_result = isSucc ? "0" : purchase.getPurchaseState()+"";
                    }else{
                        gw_order_id = purchase.getOrderId() + "";
                        gw_result = result.getResponse() + "";
                    }
                }else{

                    // With no purchase, gw_order_id stays empty; for example, a response code of 1
                    // gives gw_order_id "" and gw_result "1".
                    gw_result = result.getResponse() + "";
                }
                SharedPreferences gp = context.getSharedPreferences(GOOGLE_PAY_PREFS, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = gp.edit();
                if(purchase != null){
                    editor.putString("purchase"+orderId, purchase.getOriginalJson());
                    editor.putString("purchase_sign"+orderId, purchase.getSignature());
                    // commit writes synchronously on this background thread, so the purchase JSON
                    // is on disk before the order row is updated below.
                    editor.commit();
                }
                // Runs whether or not a purchase exists, so every call leaves a result code on the
                // order.
                GoogleOrderDao.updateOrderCreate(context,orderId,gw_order_id,gw_result);
            }
        });
    }

    /**
     * Builds the JSON stored as the order's query response: a top-level orderId and notifiFlag,
     * plus a respData object with upper-case field names.
     */
    private static void addToNotifyStack(final Context context,final Product info,final String orderId,final BillingResult result,final BillingPurchase purchase,final int payMethod, final Bundle extraData){
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String,Object> cpNotifiData = new HashMap<String, Object>();
                JSONObject notifiObj = new JSONObject();
                try {
                    notifiObj.put("orderId", orderId);
                    // Every record written here starts with notifiFlag set to false.
                    notifiObj.put("notifiFlag", false);
                    JSONObject respData = new JSONObject();
                    respData.put("PRO_ID", info.getId());
                    // If cp_order_id is absent, getString returns null, and JSONObject.put with a
                    // null value removes the key instead of storing it.
                    respData.put("CP_ORDER_ID", extraData.getString("cp_order_id") );
                    respData.put("TRADE_ID", orderId);
                    respData.put("CURRENCY_ID", info.getCurrencyId());
                    // PAY_TYPE is fixed at "201" for every record built here.
                    respData.put("PAY_TYPE", "201");
                    respData.put("PAY_MONEY", info.getPrice());
                    respData.put("COIN_RATE", info.getRate());
                    // Uses the same success test as updateGoogleOrder: an OK response, a non-null
                    // purchase and purchase state 0 give "00" with the purchase time; anything
                    // else gives "01" with an empty finish time.
                    if(result.getResponse() == BillingClient.BILLING_RESPONSE_RESULT_OK && purchase != null && purchase.getPurchaseState() == 0){
                        respData.put("ORDER_STATUS", "00");
                        respData.put("ORDER_FINISH_TIME", purchase.getPurchaseTime());
                    }else{
                        respData.put("ORDER_STATUS", "01");
                        respData.put("ORDER_FINISH_TIME", "");
                    }
                    respData.put("PRO_NAME", info.getName());
                    respData.put("PRO_TYPE", info.getType());
                    respData.put("EXT_INFO", "");
					// A missing attach_info is written as an empty string rather than left out.
					if(extraData.getString("attach_info") != null){
						respData.put("ATTACH_INFO", extraData.getString("attach_info"));
					}else{
						respData.put("ATTACH_INFO", "");
					}
                    notifiObj.put("respData", respData);
                    // The DAO call sits inside the try, so a JSON error means nothing is stored
                    // for this order.
                    GoogleOrderDao.updateQueryResponse(context,orderId,notifiObj.toString());
                    Logs.w(LOG_TAG,"GoogleWallet OrderId:" + orderId + " Added To DB");

                }catch (JSONException e){
                    // The failure is only logged, with code 6052; nothing is written.
                    Logs.e(LOG_TAG,"OrderId " + orderId + "Add To Google Notify Stack Fail By" +
                            " Json Error",6052);
                }
            }
        });
    }

    public static void addToGoogleSyncStore(final Context context,
                                            final Product info,
                                            final String orderId,
                                            final BillingResult result,
                                            final BillingPurchase purchase,
                                            final int payMethod, final Bundle extraData) {

        Logger.d("googlePay", "addToGoogleSyncStore", String.valueOf(purchase));
        // Each of the two calls queues its own task and returns at once, so this method does not
        // wait for either write.
        updateGoogleOrder(context,orderId,result,purchase);
        addToNotifyStack(context,info,orderId,result,purchase,payMethod, extraData);

    }
}
