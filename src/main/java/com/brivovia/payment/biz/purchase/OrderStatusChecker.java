/*
 * Queries the server for one order and, before returning, calls one of two callbacks depending on
 * the reply.
 */
package com.brivovia.payment.biz.purchase;

import android.content.Context;

import com.brivovia.payment.biz.entity.QueryResponse;
import com.brivovia.payment.biz.store.HistoryOrderDao;
import com.brivovia.payment.biz.order.OrderQuery;
import com.brivovia.payment.imp.ABSCallBack;

public class OrderStatusChecker {

    private static final String ORDER_STATUS_00 = "00";
    private static final String ORDER_STATUS_01 = "01";
    private static final String ORDER_STATUS_99 = "99";

    /**
     * Success needs a QueryResponse whose status is "ok" in any letter case and whose order_status
     * is "00", "01" or "99"; extInfo then replaces the response's ext_info before succCall
     * receives it.
     */
    public static void checkOrderStatus(Context context,
                                        String orderId,
                                        String extInfo,
                                        ABSCallBack succCall,
                                        ABSCallBack failCall) {
        Object rspObj = OrderQuery.queryOrder(orderId);
        if (rspObj instanceof QueryResponse) {
            QueryResponse queryRsp = (QueryResponse) rspObj;
            if (queryRsp != null && "ok".equalsIgnoreCase(
                    queryRsp.getStatus()) && (ORDER_STATUS_01.equalsIgnoreCase(
                    queryRsp.getRsp_data().getOrder_status()) || ORDER_STATUS_99
                    .equalsIgnoreCase(
                            queryRsp.getRsp_data().getOrder_status()) ||
                    ORDER_STATUS_00.equalsIgnoreCase(queryRsp.getRsp_data()
                            .getOrder_status()))) {
                queryRsp.getRsp_data().setExt_info(extInfo);
                succCall.call(queryRsp);
            } else {
                // An "ok" reply with any other order status, such as "02", marks the order's query
                // result as "1" before failCall; a reply whose status is not "ok" goes to failCall
                // with no database change.
                if (queryRsp != null && "ok".equalsIgnoreCase(
                        queryRsp.getStatus())) {
                    HistoryOrderDao.updateQueryResult(context, orderId, "1");
                }
                failCall.call(queryRsp);
            }
        } else {
            // Anything other than a QueryResponse, including null, is passed to failCall
            // unchanged.
            failCall.call(rspObj);
        }
    }
}
