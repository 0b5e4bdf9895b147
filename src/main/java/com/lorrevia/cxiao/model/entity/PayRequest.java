/*
 * Holds a payment request's amount, channel and user id, each as a string set through its own
 * setter; the class offers no getters.
 */
package com.lorrevia.cxiao.model.entity;

public class PayRequest {
    private String amount;
    private String payChannel;
    private String userUniqueId;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setUserUniqueId(String userUniqueId) {
        this.userUniqueId = userUniqueId;
    }
}
