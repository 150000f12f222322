/*
 * Starts and stops the background order-sync work. start flags every unflagged history order for
 * follow-up, then kicks off the order query and remote sync handlers plus the Google notify and
 * sync loops. stop drops queued work from the handlers in the shared handlers list and from this
 * controller's two handlers, then empties the shared pending and completed order lists. Both
 * handlers are created on the first start and reused by later starts on the same instance.
 */
package com.brivovia.payment.biz.order2;

import android.content.Context;
import android.os.Handler;

import com.brivovia.payment.biz.order.handler.GoogleOrderNotifyHandler;
import com.brivovia.payment.biz.order.handler.GoogleOrderSyncHandler;
import com.brivovia.payment.biz.order.handler.OrderQueryHandler;
import com.brivovia.payment.biz.order.handler.RemoteOrderSyncHandler;
import com.brivovia.payment.biz.notify.PaymentShareVars;
import com.brivovia.payment.biz.store.HistoryOrderDao;
import com.brivovia.payment.lib.logger.Logs;

import java.util.Vector;

public class HandlerController {

  /**
   * A Vector guards only single calls, so any iteration over this list must hold its lock, as
   * clearPendingMessages does.
   */
  public static Vector<Handler> handlers = new Vector<Handler>();
  private final String logTag = "HadlerController";
  private Handler orderSyncHandler = null;
  private Handler historySyncHandler = null;

  public void start(Context ctx) {

    // mark the pending orders as thirty mins orders
    HistoryOrderDao.markThirtyMinsOrder(ctx, "");

    // check and prepare your timer
    startSyncTimers(ctx);
  }

  public void stop(Context ctx) {
    // remove and clear all your timer and timer handlers
    clearPendingMessages();
    if (orderSyncHandler != null) {
      // Only messages with what 0 are removed, which is the message startSyncTimers posts.
      orderSyncHandler.removeMessages(0);
    }
    if (historySyncHandler != null) {
      historySyncHandler.removeMessages(0);
    }
    if (PaymentShareVars.pendingOrders != null) {
      PaymentShareVars.pendingOrders.removeAllElements();
    }
    if (PaymentShareVars.completedOrders != null) {
      PaymentShareVars.completedOrders.removeAllElements();
    }

  }

  private void startSyncTimers(Context ctx) {
    if (orderSyncHandler == null) {
      orderSyncHandler = OrderQueryHandler.createHandler(ctx);
    }
    Logs.d(logTag, "start history order sycn timer");
    // A delay of 0 queues message 0 to run as soon as the handler's looper is free.
    orderSyncHandler.sendEmptyMessageDelayed(0, 0);
    if (historySyncHandler == null) {
      historySyncHandler = RemoteOrderSyncHandler.createHandler(ctx);
    }

    historySyncHandler.sendEmptyMessageDelayed(0, 0);

    GoogleOrderNotifyHandler.startNotify();
    GoogleOrderSyncHandler.startSync();
  }

  private void clearPendingMessages() {
    synchronized (handlers) {
      for (Handler handler : handlers) {
        // A null token removes every callback and message, whatever its what value.
        handler.removeCallbacksAndMessages(null);
      }
      handlers.clear();
    }
  }

}
