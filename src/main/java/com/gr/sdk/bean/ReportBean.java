/*
 * Order id and integer amount, both set once in the constructor and passed unchanged to every
 * registered channel through GrSDK.pay.
 */
package com.gr.sdk.bean;

/**
 * 上报给渠道的订单
 */
public class ReportBean {
    private String order_id;
    private int pay_amount;

    public ReportBean(String order_id, int pay_amount) {
        this.order_id = order_id;
        this.pay_amount = pay_amount;
    }

    public String getOrder_id() {
        return order_id;
    }

    public int getPay_amount() {
        return pay_amount;
    }
}
