/*
 * Builds the Handler that, every 2 minutes, pushes the CP notification status of stored history
 * orders to the remote server. createHandler first deletes already synced history orders and calls
 * HistoryRecordImporter.tryImportSyncList. The returned Handler runs each pass on TaskExecutor and
 * sends each order's cpResp through OrderSync.syncNotifyStatus. It marks the order synced when
 * that call returns true. The caller has to post the first message.
 */
package com.brivovia.payment.biz.order.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.brivovia.apmsdk.common.utils.TraceRecord;
import com.brivovia.payment.biz.entity.NotifyStatus;
import com.brivovia.payment.biz.store.HistoryOrderDao;
import com.brivovia.payment.biz.store.OrderRecord;
import com.brivovia.payment.biz.purchase.HistoryRecordImporter;
import com.brivovia.payment.biz.order.OrderSync;
import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.util.NetworkUtil;
import com.brivovia.payment.lib.util.TaskExecutor;
import com.brivovia.payment.lib.protocol.IShareVarsOperater;

import java.util.ArrayList;

public class RemoteOrderSyncHandler {
    private static String TAG = "RemoteServerOrderSyncHandler";
    /**
     * 2 * 60 * 1000 = 120 000 ms between passes.
     */
    private static int syncIntervalMs =  2 * 60 * 1000;
    public static Handler createHandler(final Context context) {
        HistoryOrderDao.deleteSyncedHistoryOrders();
        HistoryRecordImporter.tryImportSyncList(context);
        Handler syncServiceOrderHandler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                Logs.d(TAG, "sync order to service handeler" + msg.what);
                // Once the service is destroyed no re-post happens, which ends the cycle.
                if (IShareVarsOperater.isServiceDestroy()) {
                    removeMessages(msg.what);
                    return;
                }
                TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Without a network the pass is skipped but still re-posted, so
                            // syncing resumes within 2 minutes of the network returning.
                            if(!NetworkUtil.isNetworkAvailable(IShareVarsOperater.getGlobalContext())) {
                                sendEmptyMessageDelayed(0, syncIntervalMs);
                                return;
                            }
                            ArrayList<OrderRecord> orders = HistoryOrderDao.loadHistoryOrdersToSync(IShareVarsOperater.getGlobalContext());
                            if (orders.size() > 0) {
                                TraceRecord.SEND = true;
                                for (int i = 0, size = orders.size(); i < size; i++) {
                                    OrderRecord order = orders.get(i);
                                    final String tradeID = order.tradeId;
                                    Logs.d(TAG, "sync order in 2 minutes:" + tradeID);
                                    boolean successFlag =
                                            OrderSync.syncNotifyStatus(tradeID, NotifyStatus.stringToValue(order.cpResp));
                                    // A false result leaves the order unmarked, so it can be sent
                                    // again on a later pass.
                                    if (successFlag) {
                                        HistoryOrderDao.markHistoryServerSynced(IShareVarsOperater.getGlobalContext(), tradeID);
                                    }
                                }
                            } else {
                                Logs.d(TAG, "no orders need to sync to remote service" );
                            }
                        } catch (Exception ex) {
                            // Errors are logged with code 6052, and the re-post below still runs.
                            Logs.e(TAG, "syncServiceOrderHandler comeout of exception：" + (ex.getMessage() == null ? "":ex.getMessage()) , 6052);
                        }
                        sendEmptyMessageDelayed(0, syncIntervalMs);
                    }

                });
            }
        };
        return syncServiceOrderHandler;
    }
}
