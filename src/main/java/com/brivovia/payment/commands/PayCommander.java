/*
 * Handles the pay command. When payment is not enabled, the passed listener gets error 4095 and
 * the caller gets a bundle with status -1. Otherwise startPay stores the pay listener, resolves
 * any product_id against the loaded price list and sets KEY_SHOW_PRODUCT_LIST. It then hands the
 * enriched data to the host as a payment intent, so outcomes arrive through the listener rather
 * than the return value.
 */
package com.brivovia.payment.commands;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.brivovia.apmsdk.common.utils.TraceRecord;
import com.brivovia.payment.biz.order.PriceListLoader;
import com.brivovia.payment.commons.UCCallbackListenersSets;
import com.brivovia.payment.core.CoreDispatcher;
import com.brivovia.payment.face.Commands;
import com.brivovia.payment.face.ICall;
import com.brivovia.payment.lib.global.GlobalVars;
import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.sdk.Product;
import com.brivovia.payment.sdk.SDKCallbackListener;
import com.brivovia.payment.sdk.SDKError;

import java.util.List;

/**
 * 处理支付事务
 */
public class PayCommander implements ICall {

    private static final String TAG = "PayCommander";

    //******************************************************************//
    //                                                                  //
    //                          实现命令接口方法                         //
    //                                                                  //
    //******************************************************************//
    @Override
    public Bundle call(Commands apiName, Bundle data, Activity activity, SDKCallbackListener callbackListener) {
        // Only the disabled branch returns this bundle; the Pay case replaces it with startPay's
        // result.
        Bundle output = new Bundle();

        // 判断是否已初始化
        if (!GlobalVars.paymentEnabled) {
            Log.w("pay", "尚未初始化，不能调用支付功能");

            if (callbackListener != null) {
                // This error goes straight to the passed listener; the stored pay listener is not
                // updated on this path.
                callbackListener.onErrorResponse(new SDKError("Has not been initialized", 4095));
            }
            output.putInt("status", -1);

            return output;
        }

        // 根据命令参数设置调用API
        switch (apiName) {

            // 支付
            case Pay:
                // 设置TraceRecord发送标识
                TraceRecord.SEND = true;
                // startPay always returns null, so a Pay call yields null and reports failures
                // only via the pay listener.
                output = startPay(activity, data, callbackListener);
                break;
            default:
                // CoreDispatcher's map routes only Pay to this class, so this branch is reached
                // only by direct calls with other commands.
                output = null;
                break;
        }
        return output;
    }


    //******************************************************************//
    //                                                                  //
    //                          进入支付流程                            //
    //                                                                  //
    //******************************************************************//
    public static void enterSdkPayDialog(Bundle data) {
        // Adds "from" and work type 1 to the caller's own bundle, then wraps it in an intent and
        // passes it to the host via callback code 0; data must not be null.
        Intent intent = new Intent();
        data.putString("from", CoreDispatcher.MODULE_NAME);
        data.putInt("activity_work_type", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("data", data);

        Bundle params = new Bundle();
        params.putParcelable("intent", intent);
        CoreDispatcher.getInstance().getCallbackListener().callback(0, params);
    }
    //******************************************************************//
    //                                                                  //
    //                          启动支付调度流程                         //
    //                                                                  //
    //******************************************************************//
    private Bundle startPay(Activity activity, Bundle data, SDKCallbackListener callbackListener) {
        // Stored before any validation so the error paths below can report through getPayListener.
        UCCallbackListenersSets.setPayListener(callbackListener);

        // Reset so a product id from an earlier payment is not carried into this one; it is set
        // again only when a product is matched.
        GlobalVars.extraInfo = "";

        // data must not be null here, since every branch reads it.
        if(data.containsKey("debug_mode")) {
            GlobalVars.debugMode = data.getBoolean("debug_mode");
        }

        if(data.containsKey("cp_order_id")) {
            String callbackInfo = data.getString("cp_order_id");

            // The CP order id is only logged; it is otherwise left in data as passed.
            Logs.d(TAG, callbackInfo);

        }

        // 根据支付参数决定是否显示商品列表
        if(!data.containsKey("product_id")) {
            // 显示商品列表
            GlobalVars.featureFlags.put(GlobalVars.KEY_SHOW_PRODUCT_LIST, true);

        }else {
            // The price list is built only when a product_id key is present, and it must be
            // non-empty even if the value turns out blank.
            List<Product> products = PriceListLoader.buildProductList();

            // 判断商品列表是否有可用的
            if(products == null || products.size() <= 0) {
                Logs.e(TAG, "Start pay failure for no product list available", 6013);
                SDKCallbackListener payListener = UCCallbackListenersSets.getPayListener();
                if (payListener != null) {
                    payListener.onErrorResponse(new SDKError("no product available", 4099));
                }
                return null;
            }

            Product product = null;
            boolean productIdExists = false;
            String productId = data.getString("product_id");

            // Matching ignores case and stops at the first hit, so "gem_10" selects a product with
            // id "GEM_10".
            if(!TextUtils.isEmpty(productId)) {
                for (int i = 0; i < products.size(); i++) {
                    String id = products.get(i).getId();
                    if (productId.equalsIgnoreCase(id)) {
                        product = products.get(i);
                        break;
                    }
                }

                if (product != null) {
                    productIdExists = true;
                }

                if (!productIdExists) {
                    Logs.e(TAG, "Start Pay Fail For Invalid Product", 6013);
                    SDKCallbackListener payListener = UCCallbackListenersSets.getPayListener();
                    if (payListener != null) {
                        payListener.onErrorResponse(new SDKError("productId invalid", 4099));
                    }
                    return null;
                }
            } else {
                // A present but empty product_id behaves like a missing one and shows the product
                // list.
                GlobalVars.featureFlags.put(GlobalVars.KEY_SHOW_PRODUCT_LIST, true);
            }


            // With a match the list is hidden and the product is put in data under
            // KEY_PRODUCT_INFO, so the payment screen opens on that item.
            if(product != null){
                GlobalVars.featureFlags.put(GlobalVars.KEY_SHOW_PRODUCT_LIST, false);
                data.putSerializable(GlobalVars.KEY_PRODUCT_INFO, product);

                GlobalVars.extraInfo = product.getId();
            }
        }

        enterSdkPayDialog(data);

        return null;
    }
}
