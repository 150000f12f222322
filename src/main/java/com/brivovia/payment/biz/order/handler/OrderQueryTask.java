/*
 * Single-method contract; FortumoOrderHandler and PaymentWallOrderHandler implement runQuery as a
 * polling pass.
 */
package com.brivovia.payment.biz.order.handler;

/**
 * 定义：每个第三方支付查询逻辑的抽象接口
 */
public interface OrderQueryTask {
    public void runQuery();
}
