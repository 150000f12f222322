/*
 * Shared retry step for the per-order query handlers: re-arm the handler for its next attempt, or
 * retire the order once the delay table runs out.
 */
package com.brivovia.payment.biz.order.handler;

import android.content.Context;
import android.os.Handler;

import com.brivovia.payment.biz.order2.HandlerController;
import com.brivovia.payment.biz.store.HistoryOrderDao;

import java.util.HashMap;
import java.util.Vector;

import org.json.JSONObject;

public class BaseOrderQueryHandler {

    protected static  void scheduleRetry(Context context, Vector<HashMap<String, JSONObject>> store, final HashMap<String,JSONObject> item, android.os.Handler handler, int cursor, int[] timeList) {
        final String key = item.keySet().iterator().next();
        if (cursor >= timeList.length) {
            handler.removeMessages(cursor);
            store.remove(item);
            HandlerController.handlers.remove(handler);
            HistoryOrderDao.markThirtyMinsOrder(context, key);
        } else {
            // Delays are in seconds and the cursor doubles as the message code; cursor 3 in
            // {5,10,15,20,...} posts code 3 after 20 000 ms.
            handler.sendEmptyMessageDelayed(cursor, timeList[cursor] * 1000);
        }
    }
}
