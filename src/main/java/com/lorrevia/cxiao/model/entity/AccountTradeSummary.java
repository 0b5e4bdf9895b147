/*
 * Holds an account's trade history as read-only data: a summary with consumed and deposited
 * totals, a current balance, and trade records grouped by day. Each DailyTradeRecords groups
 * TradeRecord entries under a date and a week name, and each TradeRecord can carry the TradeOrder
 * behind it. Money values are kept as strings, so any arithmetic needs the caller to parse them
 * first.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class AccountTradeSummary {

    /**
     * Kept as a string and returned unparsed; code that sums or compares totals must convert it
     * and handle null itself.
     */
    private String consume;
    private List<DailyTradeRecords> dateTradeRecords;
    private String deposit;
    private UserBalance userBalance;

    public String getConsume() {
        return consume;
    }

    public List<DailyTradeRecords> getDateTradeRecords() {
        return dateTradeRecords;
    }

    public String getDeposit() {
        return deposit;
    }

    public UserBalance getUserBalance() {
        return userBalance;
    }

    /**
     * Non-static inner class, so creating one with new needs an enclosing AccountTradeSummary
     * instance; only getters are declared.
     */
    public class DailyTradeRecords {

        private String date;
        private List<TradeRecord> tradeRecordList;
        private String weekName;

        public String getDate() {
            return date;
        }

        public List<TradeRecord> getTradeRecordList() {
            return tradeRecordList;
        }

        public String getWeekName() {
            return weekName;
        }
    }

    public static class TradeOrder extends BaseEntity {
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

    public static class TradeRecord extends BaseEntity {

        /**
         * The balance after this record, returned exactly as stored, like totalAmount below.
         */
        private String afterBalance;
        private String content;
        private String merchantUniqueId;
        private TradeOrder order;
        private String orderNo;
        private String outByerId;
        private String outSellerId;
        private String payUserType;
        private String payUserUniqueId;
        private String schoolId;
        private String totalAmount;
        private String uniqueId;

        public String getAfterBalance() {
            return afterBalance;
        }

        public String getContent() {
            return content;
        }

        public String getTotalAmount() {
            return totalAmount;
        }
    }

    public static class UserBalance extends BaseEntity {

        private String balance;
        private String uniqueId;
        private String userUniqueId;

        public String getBalance() {
            return balance;
        }
    }
}
