/*
 * Uploads stored Google in-app purchases to the server while GoogleOrderDao still lists orders to
 * sync. startSync first deletes already synced rows and calls
 * HistoryRecordImporter.tryImportGoogleList. It then starts one background loop, guarded by the
 * syncing flag, that loads unsynced orders every 10 s and passes them to syncOrders. syncOrders
 * sends each purchase and its signature through GoogleWalletOrderSync and marks an order synced in
 * the DAO once that call returns true.
 */
package com.brivovia.payment.biz.order.handler;

import android.text.TextUtils;

import com.brivovia.apmsdk.log.Logger;
import com.brivovia.payment.biz.entity.NotifyStatus;
import com.brivovia.payment.biz.store.GoogleOrder;
import com.brivovia.payment.biz.store.GoogleOrderDao;
import com.brivovia.payment.biz.purchase.HistoryRecordImporter;
import com.brivovia.payment.biz.order.GoogleWalletOrderSync;
import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.util.NetworkUtil;
import com.brivovia.payment.lib.util.TaskExecutor;
import com.brivovia.payment.lib.protocol.IShareVarsOperater;

import java.util.ArrayList;

import org.json.JSONObject;

public class GoogleOrderSyncHandler {
    private static final String TAG = "GoogleOrderSyncHandler";
    private static int syncIntervalMs =  10*1000;
    private static boolean syncing = false;

    public static void startSync() {
        Logger.d("googlePay" , "startSyncServer" , "");
        if (IShareVarsOperater.isServiceDestroy()) return;
        if (syncing) return;
        syncing = true;
        // Done once per started loop, before the first load.
        GoogleOrderDao.deleteSyncedOrders();
        HistoryRecordImporter.tryImportGoogleList(IShareVarsOperater.getGlobalContext());
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<GoogleOrder> orders = GoogleOrderDao.loadOrdersToSync(IShareVarsOperater.getGlobalContext());
                while (orders.size() > 0 && !IShareVarsOperater.isServiceDestroy()) {
                    syncOrders(orders);
                    try {
                        Thread.sleep(syncIntervalMs);
                        orders = GoogleOrderDao.loadOrdersToSync(IShareVarsOperater.getGlobalContext());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                syncing = false;
            }
        });

    }

    private static void syncOrders (final ArrayList<GoogleOrder> orders) {
        try{
            // With no network the whole batch is skipped, and the loop tries it again after the
            // next 10 s sleep.
            if(!NetworkUtil.isNetworkAvailable(IShareVarsOperater.getGlobalContext())) return;
            for (int i = 0; i < orders.size(); i++) {
                GoogleOrder order = orders.get(i);
                final String tradeID = order.tradeId;
                Logs.d(TAG, "order in google:" + tradeID);
                try {
                    JSONObject obj = new JSONObject();
                    // String concatenation turns a null purchase or signature into the text "null"
                    // rather than leaving the key out.
                    obj.put("inapp_purchase_data", "" + order.purchase);
                    obj.put("inapp_data_signature", "" + order.purchaseSign);
                    // An order with no purchase data has nothing to send, so it is marked synced
                    // and skipped instead of being sent.
                    if(TextUtils.isEmpty(order.purchase)) {
                        Logger.d("googlePay" , "startSyncServer" , "inapp_purchase_data is null");
                        GoogleOrderDao.markServerSynced(IShareVarsOperater.getGlobalContext(), tradeID);
                        continue;
                    }
                    boolean successFlag = GoogleWalletOrderSync.syncOrderStatus(tradeID , obj , NotifyStatus.SUCCESSFUL);
                    // A false result leaves the order unmarked for a later pass.
                    if (successFlag) {
                        GoogleOrderDao.markServerSynced(IShareVarsOperater.getGlobalContext(), tradeID);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure on one order is logged with code 6051 and does not stop the rest
                    // of the batch.
                    Logs.e(TAG, "Can't Sync Google Order:" + tradeID + " To Server By " + (e.getMessage() == null ? "" : e.getMessage()) , 6051);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
