/*
 * Observer registration contract over OrderQueryTask, plus an argument-less needQuery signal.
 */
package com.brivovia.payment.biz.order.handler;

/**
 * 定义：订单查询的主题接口
 */
public interface OrderQuerySubject {
    public void RegisterSubObserver(OrderQueryTask task);

    public void RemoveSubObserver(OrderQueryTask task);

    public void needQuery();
}
