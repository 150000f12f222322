/*
 * Plain holder for one finished order: trade id, time, query result and the host's answer.
 */
package com.brivovia.payment.biz.store;

/**
 * A row of t_HistoryOrder.
 */
public class OrderRecord {
    public int historyOrderId;
    public String tradeId;
    public String extInfo;
    public String orderTime;
    public String queryResult;
    /** The host's answer, as a NotifyStatus name. */
    public String cpResp;
}
