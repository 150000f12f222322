/*
 * Builds the Handler that re-queries stored orders every 30 minutes and passes successful results
 * to the CP. createHandler imports the history list, then returns a Handler that acts only on
 * message code 0, so the caller has to post that first message. Each run loads orders from
 * HistoryOrderDao.loadThirtyMinOrders on TaskExecutor and checks each order's status. It records
 * each success and notifies the CP, then posts code 0 again after the interval. There is no
 * per-order backoff here, and a refused CP notification is not retried within the run.
 */
package com.brivovia.payment.biz.order.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.brivovia.payment.biz.entity.QueryResponse;
import com.brivovia.payment.biz.notify.CpNotifier;
import com.brivovia.payment.biz.store.HistoryOrderDao;
import com.brivovia.payment.biz.store.OrderRecord;
import com.brivovia.payment.biz.purchase.HistoryRecordImporter;
import com.brivovia.payment.biz.purchase.OrderStatusChecker;
import com.brivovia.payment.imp.ABSCallBack;
import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.util.TaskExecutor;
import com.brivovia.payment.lib.protocol.IShareVarsOperater;

import java.util.ArrayList;

public class OrderQueryHandler {
    private static String TAG = "OrderQueryHandler";
    /**
     * 30 * 60 * 1000 = 1 800 000 ms between runs.
     */
    private static int queryIntervalMs = 30 * 60 * 1000;

    public static Handler createHandler(final Context context) {
        HistoryRecordImporter.tryImportHistoryList(context);
        // new Handler() binds to the calling thread's Looper, so createHandler must run on a
        // thread that has one. The re-post below, made from the executor thread, is delivered
        // there.
        Handler serviceOrderHandler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                // Other message codes are ignored.
                if (msg.what == 0) {
                    // When the service is gone, pending runs are dropped and no new one is posted,
                    // which ends the cycle.
                    if (IShareVarsOperater.isServiceDestroy()) {
                        removeMessages(msg.what);
                        return;
                    }
                    TaskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Logs.d(TAG, "service handeler" + msg.what);
                            try {
                                ArrayList<OrderRecord> orders = HistoryOrderDao.loadThirtyMinOrders(IShareVarsOperater.getGlobalContext());
                                if (orders.size() > 0) {
                                    int size = orders.size();
                                    for (int i = 0; i < size; i++) {
                                        // Each order gets its own status check, with callbacks
                                        // that capture that order's tradeId and extInfo.
                                        final OrderRecord order = orders.get(i);
                                        final String tradeID = order.tradeId;
                                        Logs.d(TAG, "order in 30 minutes:" + tradeID);
                                        OrderStatusChecker.checkOrderStatus(IShareVarsOperater.getGlobalContext(), tradeID, order.extInfo,
                                                // Query Succ
                                                new ABSCallBack() {
                                                    @Override
                                                    public void call(Object... args) {
                                                        QueryResponse response = (QueryResponse) args[0];
                                                        // Records the successful query before the CP is
                                                        // told.
                                                        HistoryOrderDao.updateQueryResult(IShareVarsOperater.getGlobalContext(), tradeID, "1");
                                                        // Copies the stored extInfo onto the response, so
                                                        // the response passed to CpNotifier carries that
                                                        // value.
                                                        response.getRsp_data().setExt_info(order.extInfo);
                                                        try {
                                                            Logs.logMessageWithDetail(TAG, "Order Query", "oid=" + tradeID + "&qt=" + "x" + "&rs=Succ&desc=From 30m History");
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        // The notification result is ignored here; this
                                                        // handler does not retry a refused notification.
                                                        CpNotifier.notifyCpByQuery(IShareVarsOperater.getGlobalContext(), response);
                                                    }
                                                },
                                                // Query Fail
                                                new ABSCallBack() {
                                                    @Override
                                                    public void call(Object... args) {
                                                        // A plain error object is logged as a failure. A
                                                        // QueryResponse is logged as a successful query with
                                                        // a bad order status, printing Unknown when it has
                                                        // no rsp_data.
                                                        if (args.length > 0 && !(args[0] instanceof QueryResponse)) {
                                                            Logs.logMessageWithDetail(TAG, "Order Query", "oid=" + tradeID + "&qt=" + "x" + "&rs=Fail&desc=" + args[0].toString());
                                                        } else {
                                                            QueryResponse response = (QueryResponse) args[0];
                                                            Logs.logMessageWithDetail(TAG, "Order Query", "oid=" + tradeID + "&qt=" + "x" + "&rs=Succ&desc=" + "Order Status Error" + "[Order Status:" + (response.getRsp_data() != null ? response.getRsp_data().getOrder_status() : "Unknown") + "]");
                                                        }
                                                    }
                                                }
                                        );
                                    }
                                }

                            } catch (Exception e) {
                            }
                            // Re-posted even after an exception, so one bad run does not stop the
                            // 30-minute cycle.
                            sendEmptyMessageDelayed(0, queryIntervalMs);
                        }
                    });
                }
            }
        };
        return serviceOrderHandler;
    }

}
