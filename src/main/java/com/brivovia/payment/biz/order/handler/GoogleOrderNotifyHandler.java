/*
 * Re-delivers stored Google purchase results to the CP from a background loop. The notifying flag
 * keeps a second startNotify from starting another loop while one runs. Every 10 s the loop
 * reloads the orders GoogleOrderDao returns for notification and sends each stored query response
 * through CpNotifier. It ends when the DAO returns none or the service is destroyed.
 */
package com.brivovia.payment.biz.order.handler;

import android.content.Context;

import com.brivovia.apmsdk.log.Logger;
import com.brivovia.payment.biz.entity.NotifyStatus;
import com.brivovia.payment.biz.notify.CpNotifier;
import com.brivovia.payment.biz.store.GoogleOrder;
import com.brivovia.payment.biz.store.GoogleOrderDao;
import com.brivovia.payment.biz.store.HistoryOrderDao;
import com.brivovia.payment.lib.global.GlobalVars;
import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.util.TaskExecutor;
import com.brivovia.payment.lib.protocol.IShareVarsOperater;

import java.util.ArrayList;

import org.json.JSONObject;

public class GoogleOrderNotifyHandler {
    private static String TAG = "GoogleOrderNotifyHandler";
    private static int notifyIntervalMs = 10 * 1000;
    private static boolean notifying = false;

    public static void startNotify() {
        Logger.d("googlePay" , "startNotifyCP" , "startNotifyCP");
        if (IShareVarsOperater.isServiceDestroy()) return;
        if (notifying) return;
        notifying = true;
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<GoogleOrder> orders = GoogleOrderDao.loadOrdersToNotify(GlobalVars.appContext);
                // The loop stops only on an empty reload or service teardown, so it keeps running
                // for as long as GoogleOrderDao keeps returning orders.
                while (orders.size() > 0 && !IShareVarsOperater.isServiceDestroy()) {
                    for (int i = 0; i < orders.size(); i++) {
                        GoogleOrder order = orders.get(i);
                        try {
                            // A queryResp that is not valid JSON, or a failing notify, is logged
                            // with code 6050, and the remaining orders are still sent.
                            JSONObject obj = new JSONObject(order.queryResp);
                            CpNotifier.notifyCpByData(GlobalVars.appContext,obj);
                        } catch (Exception e) {
                            Logs.e(TAG, "Order:" + order.tradeId + " Notify Google Order To CP Fail Cause By:" + e.getMessage(), 6050);
                        }
                    }
                    try {
                        Thread.sleep(notifyIntervalMs);
                        orders = GoogleOrderDao.loadOrdersToNotify(GlobalVars.appContext);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Cleared on exit so that a later startNotify can start a new loop.
                notifying = false;
            }
        });
   }

   private static void updateNotifyStatus(Context context, String tradeId, NotifyStatus status) {
       boolean syncFlag = com.brivovia.payment.biz.order.OrderSync.syncNotifyStatus(tradeId, status);
       if(syncFlag) {
            HistoryOrderDao.markHistoryServerSynced(context, tradeId);
        }
   }


}
