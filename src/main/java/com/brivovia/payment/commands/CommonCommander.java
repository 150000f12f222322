/*
 * Handles four SDK commands: exiting, which turns the global payment flag off, listing products,
 * starting and stopping the background service. The product list is filtered out of global state
 * into a Bundle, but only while payment is enabled. Start and stop drive a shared
 * HandlerController and record in ServiceRecorder whether the service ended normally.
 */
package com.brivovia.payment.commands;

import android.app.Activity;
import android.os.Bundle;

import com.brivovia.payment.biz.order2.HandlerController;
import com.brivovia.payment.face.Commands;
import com.brivovia.payment.face.ICall;
import com.brivovia.payment.lib.global.GlobalVars;
import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.util.ServiceRecorder;
import com.brivovia.payment.sdk.Product;
import com.brivovia.payment.sdk.SDKCallbackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理退出SDK、获取商品列表以及启动、停止服务等事务
 */
public class CommonCommander implements ICall {
    private static final String TAG = "CommonCommander";

    /**
     * Static because CoreDispatcher builds a new CommonCommander for every call, so a StopService
     * on a later instance must still reach the controller an earlier StartService created.
     */
    static HandlerController paymentService = null;

    @Override
    public Bundle call(Commands apiName, Bundle data, Activity activity, SDKCallbackListener callbackListener) {
        if(Commands.ExitSdk.equals(apiName)) {
            GlobalVars.paymentEnabled = false;

            // 退出SDK
            Logs.logMessage(TAG, "Exit SDK");

        }else if(Commands.GetProductList.equals(apiName)) {
            // A disabled SDK, a null global list and an empty list all give the same null result,
            // so callers cannot tell them apart.
            if(!GlobalVars.paymentEnabled) {
                return null;
            }

            // 获取商品列表
            Bundle bundle = new Bundle();

            List<Product> productlist = GlobalVars.products;

            if(productlist == null) {
                return  null;
            }

            int size = productlist.size();

            if(size <= 0) {
                return  null;
            }

            List<Product> arrayList = new ArrayList<Product>();

            for (int i=0; i < size; i++) {
                Product product = productlist.get(i);

                if (product != null) {
                    arrayList.add(product);
                }
            }

            // The Parcelable list holds one element, the filtered list itself: three products with
            // one null give keyList of size 1 whose item is a list of 2.
            ArrayList keyList = new ArrayList();
            keyList.add(arrayList);

            bundle.putParcelableArrayList("productlist", keyList);

            return bundle;

        }else if (Commands.StartService.equals(apiName)){
            Logs.d(TAG, "Start Service");
            
            // Marked abnormal before starting and set back to normal only in StopService, so a
            // process that dies in between leaves the flag false.
            ServiceRecorder.setServiceDestroyNormal(GlobalVars.appContext, false);
            
            if(paymentService == null) {
                paymentService = new HandlerController();
            }

            if(paymentService != null) {
                paymentService.start(GlobalVars.appContext);
            }
            
            ServiceRecorder.recordFirstUseTime(GlobalVars.appContext);
            
        }else if (Commands.StopService.equals(apiName)){
            if(paymentService != null) {
                paymentService.stop(GlobalVars.appContext);
            }
            
            Logs.d(TAG, "Stop Service");
            
            ServiceRecorder.setServiceDestroyNormal(GlobalVars.appContext, true);
        }

        // ExitSdk, StartService, StopService and any other command reaching here all return null.
        return null;
    }
}
