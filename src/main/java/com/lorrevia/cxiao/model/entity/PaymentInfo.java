/*
 * Holds a payment response made of two parts: a payment whose order string is the only value
 * readable here, and an order record kept alongside it.
 */
package com.lorrevia.cxiao.model.entity;

public class PaymentInfo {
    private PaymentOrder payment;
    private PayOrder order;

    public PaymentOrder getPayment() {
        return payment;
    }

    public static class PaymentOrder {
        private String orderString;

        public String getOrderString() {
            return orderString;
        }
    }

    /**
     * Amounts, states and types are all held as strings. The class declares no accessors, so its
     * fields are reachable only by means that read fields directly.
     */
    public static class PayOrder extends BaseEntity {
        private String content;
        private String merchantUniqueId;
        private String orderNo;
        private String payChannel;
        private String payChannelName;
        private String payUserType;
        private String payUserUniqueId;
        private String schoolId;
        private String state;
        private String stateName;
        private String title;
        private String totalAmount;
        private String type;
        private String typeName;
        private String uniqueId;
        private String userType;
        private String userUniqueId;
    }
}
