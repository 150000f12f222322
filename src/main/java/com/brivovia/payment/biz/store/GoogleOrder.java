/*
 * Plain holder for one Google Play order, tying the SDK's tradeId to the purchase data, gwOrderId,
 * gwResult and the notify record.
 */
package com.brivovia.payment.biz.store;

/**
 * A row of t_GoogleOrder, with the purchase kept in preferences beside it.
 */
public class GoogleOrder {
    public int googleOrderId;
    public String tradeId;
    /** The purchase JSON and its signature as Google Play returned them. */
    public String purchase;
    public String purchaseSign;
    public String gwOrderId;
    public String gwResult;
    public String extInfo;
    /** The notify record built for the host. */
    public String queryResp;
}
