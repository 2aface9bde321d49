/*
 * Carries the reply to a room booking: order and payment ids, the amount and a payment title. The
 * class has only getters, so JSON parsing fills the four fields, and the price stays as text.
 */
package com.nornenia.community.ework.data;

/**
 * 下单预订会议室(e办公)的结果: 订单号、支付单号、应付金额(元)和支付标题
 */
public class BoardroomOrderModel {
    private String orderId;
    private String payId;
    private String price;
    private String subject;

    public String getOrderId() {
        return orderId;
    }

    public String getPayId() {
        return payId;
    }

    public String getPrice() {
        return price;
    }

    public String getSubject() {
        return subject;
    }
}
