/*
 * Polls the status of each order in PaymentShareVars.completedOrders on a backoff schedule and
 * notifies the CP once a query succeeds. runQuery picks up orders whose isQuery flag is still
 * false, flags them, and gives each its own Handler, which HandlerController.handlers holds while
 * the order is being tried. Each Handler message starts one status check on TaskExecutor. A failed
 * check, or a CP notification that returns false, goes to scheduleRetry, which posts the next
 * attempt or gives the order up. An order leaves completedOrders when a notification returns true
 * or when the retries run out.
 */
package com.brivovia.payment.biz.order.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.brivovia.apmsdk.common.utils.TraceRecord;
import com.brivovia.payment.biz.order2.HandlerController;
import com.brivovia.payment.biz.notify.CpNotifier;
import com.brivovia.payment.biz.notify.PaymentShareVars;
import com.brivovia.payment.biz.store.HistoryOrderDao;
import com.brivovia.payment.biz.purchase.OrderStatusChecker;
import com.brivovia.payment.biz.entity.QueryResponse;
import com.brivovia.payment.imp.ABSCallBack;
import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.util.TaskExecutor;
import com.brivovia.payment.lib.protocol.IShareVarsOperater;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class FortumoOrderHandler extends BaseOrderQueryHandler implements OrderQueryTask {
    private static final String TAG="FortumoOrderHadler";
    /**
     * These are seconds. The first query runs 5 s after startQuery, and attempt n (n = 1..8) waits
     * retryDelays[n] before attempt n+1. A failed ninth attempt gives up, so nine attempts span at
     * least 760 s.
     */
    private static final int[] retryDelays = new int[]{5, 10, 15, 20, 30, 60, 110, 190, 320};

    @Override
    public void runQuery() {
        if (IShareVarsOperater.isServiceDestroy()) return;
        if (PaymentShareVars.completedOrders.size() > 0) {
            TraceRecord.SEND = true;
            try {
                Iterator<HashMap<String,JSONObject>> iterator = PaymentShareVars.completedOrders.iterator();
                while (iterator.hasNext()){
                    HashMap<String,JSONObject> tradeIdMap = iterator.next();
                    String key = tradeIdMap.keySet().iterator().next();
                    // The isQuery flag keeps a later pass from starting a second Handler for the
                    // same order. getBoolean throws if the flag is missing, and the catch below
                    // then ends the pass for the remaining orders.
                    if (!tradeIdMap.get(key).getBoolean("isQuery")) {
                        Logs.d(TAG, "start query order:" + key);
                        JSONObject obj = tradeIdMap.get(key);
                        obj.put("isQuery", true);
                        tradeIdMap.put(key, obj);
                        startQuery(IShareVarsOperater.getGlobalContext(), tradeIdMap);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    private void startQuery(final Context context , final HashMap<String,JSONObject> item) {
        final String key = item.keySet().iterator().next() ;
        final JSONObject queryObj = item.get(key);
        // new Handler() binds to the Looper of the thread that calls runQuery, so that thread must
        // have one. Messages are delivered there, while the check itself runs on TaskExecutor.
        Handler fortumoHandler = new Handler(){
            @Override
            public void handleMessage(Message handlerMsg) {
                final Message msg = new Message();
                // Turns the received code into a 1-based attempt number. The first message carries
                // 0, so the first attempt is 1, which is also the cursor passed to scheduleRetry.
                msg.what = handlerMsg.what + 1;
                final Handler retryHandler = this;
                TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        String extInfo = "";
                        try {
                            // optString yields an empty string when ext_info is absent.
                            extInfo = queryObj.optString("ext_info");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        OrderStatusChecker.checkOrderStatus(context, key, extInfo,
                                // Query Succ
                                new ABSCallBack() {
                                    @Override
                                    public void call(Object... args) {
                                        QueryResponse response = (QueryResponse) args[0];
                                        HistoryOrderDao.updateQueryResult(context, key, "1");
                                        try {
                                            Logs.logMessageWithDetail(TAG, "Order Query", "oid=" + key + "&qt=(" + msg.what + ")&rs=Succ&desc=" + "Formoto Order");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // A false result means the CP did not take the
                                        // notification, so the order is queried again on the next
                                        // delay even though its status query succeeded.
                                        boolean flag = CpNotifier.notifyCpByQuery(context, response);
                                        if (!flag) {
                                            scheduleRetry(context, PaymentShareVars.completedOrders, item, retryHandler, msg.what, retryDelays);
                                            try {
                                                Logs.logMessageWithDetail(TAG, "Order Query", "oid=" + key + "&qt=(" + msg.what + ")&rs=Succ&desc=CP Response Fail[Order Query Try Later");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            // Stops further attempts: drops any pending message,
                                            // unregisters the Handler and removes the order so
                                            // later passes skip it.
                                            removeMessages(msg.what);
                                            HandlerController.handlers.remove(retryHandler);
                                            PaymentShareVars.completedOrders.remove(item);
                                        }
                                    }
                                },
                                // Query Fail
                                new ABSCallBack() {
                                    @Override
                                    public void call(Object... args) {
                                        if (args.length > 0 && !(args[0] instanceof QueryResponse)) {
                                            Logs.logMessageWithDetail(TAG, "Order Query", "oid=" + key + "&qt=(" + msg.what + ")&rs=Fail&desc=" + args[0].toString());
                                        } else if (args.length > 0) {
                                            QueryResponse response = (QueryResponse) args[0];
                                            Logs.logMessageWithDetail(TAG, "Order Query", "oid=" + key + "&qt=(" + msg.what + ")&rs=Succ&desc=" + "Order Status Error" + "[Order Status:" + (response.getRsp_data() != null ? response.getRsp_data().getOrder_status() : "Unknown") + "]");
                                        }
                                        // Both error shapes, and a call with no arguments, lead to
                                        // the same retry step.
                                        scheduleRetry(context, PaymentShareVars.completedOrders, item, retryHandler, msg.what, retryDelays);
                                    }
                                }
                        );
                    }
                });
            }
        };
        // Kept in HandlerController.handlers until the order is notified or given up; both exits
        // remove it.
        HandlerController.handlers.add(fortumoHandler);
        fortumoHandler.sendEmptyMessageDelayed(0, retryDelays[0] * 1000);
    }
}
