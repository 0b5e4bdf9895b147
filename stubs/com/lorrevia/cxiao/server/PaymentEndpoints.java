// Stand-in for the app's backend (not part of the app): the campus card (PaymentApi).
// /payment/deposit creates an unpaid top-up order for the card the request names (PayRequest
// {amount, payChannel, userUniqueId}) and answers PaymentInfo {payment: {orderString}, order}; the
// order string is what the app hands to Alipay (the Alipay stand-in never pays, so the order stays
// unpaid and the balance does not change). /tradeRecord/listRecord answers AccountTradeSummary for
// one card and month (DateUserRequest {date "yyyy-MM", userUniqueId, timestamp}): the balance, the
// month's consumption and deposits, and one page of its records, newest first, grouped by day; a
// timestamp asks for the records older than it.
package com.lorrevia.cxiao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class PaymentEndpoints {

    private PaymentEndpoints() {
    }

    static void register(StandInServer server) {
        server.route("POST", "/payment/deposit", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                return deposit(state, r);
            }
        });
        server.route("POST", "/tradeRecord/listRecord", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                return listRecord(state, r);
            }
        });
    }

    static StandInReply deposit(ServerState state, StandInRequest r) {
        BigDecimal amount = amount(r.field("amount"));
        if (amount == null || amount.signum() <= 0) {
            return StandInReply.fail(StandInReply.BAD_REQUEST, "amount must be a positive number");
        }
        String channel = r.field("payChannel");
        if (!"ali_pay".equals(channel)) {
            return StandInReply.fail(StandInReply.BAD_REQUEST, "unsupported pay channel: " + channel);
        }
        JsonObject card = card(state, r.field("userUniqueId"));
        if (card == null) {
            return StandInReply.fail(StandInReply.NOT_FOUND, "no campus card: " + r.field("userUniqueId"));
        }
        JsonObject payer = state.user(r.session.userId);
        long id = state.nextId();
        String orderNo = "PO" + id;
        String total = amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("uniqueId", "order-" + id);
        order.addProperty("orderNo", orderNo);
        order.addProperty("title", "Campus card top-up");
        order.addProperty("content", "Campus card top-up " + total);
        order.addProperty("totalAmount", total);
        order.addProperty("payChannel", channel);
        order.addProperty("payChannelName", "Alipay");
        order.addProperty("type", "deposit");
        order.addProperty("typeName", "Top-up");
        order.addProperty("state", "0");
        order.addProperty("stateName", "Unpaid");
        order.addProperty("userUniqueId", ServerState.str(card, "userUniqueId"));
        order.addProperty("schoolId", ServerState.str(card, "schoolId"));
        order.addProperty("payUserUniqueId", ServerState.str(payer, "uniqueId"));
        order.addProperty("payUserType", state.typeOf(r));
        order.addProperty("gmtCreate", ServerState.formatTime(System.currentTimeMillis()));
        state.payOrders.add(order);

        JsonObject payment = new JsonObject();
        payment.addProperty("orderString", "out_trade_no=" + orderNo + "&total_amount=" + total
                + "&subject=Campus%20card%20top-up&product_code=QUICK_MSECURITY_PAY");
        JsonObject body = new JsonObject();
        body.add("payment", payment);
        body.add("order", order.deepCopy());
        return StandInReply.ok(body);
    }

    static StandInReply listRecord(ServerState state, StandInRequest r) {
        String month = r.field("date");
        String userUniqueId = r.field("userUniqueId");
        if (month == null || userUniqueId == null) {
            return StandInReply.fail(StandInReply.BAD_REQUEST, "date and userUniqueId are required");
        }
        JsonObject card = card(state, userUniqueId);
        if (card == null) {
            return StandInReply.fail(StandInReply.NOT_FOUND, "no campus card: " + userUniqueId);
        }
        long before = ServerState.num(r.body(), "timestamp");
        List<JsonObject> ofMonth = new ArrayList<>();
        BigDecimal consume = BigDecimal.ZERO;
        BigDecimal deposit = BigDecimal.ZERO;
        for (JsonObject t : state.tradeRecords) {
            String time = ServerState.str(t, "gmtCreate");
            if (userUniqueId.equals(ServerState.str(t, "userUniqueId")) && time != null && time.startsWith(month)) {
                ofMonth.add(t);
                BigDecimal v = amount(ServerState.str(t, "totalAmount"));
                if (v != null && v.signum() < 0) {
                    consume = consume.add(v.negate());
                } else if (v != null) {
                    deposit = deposit.add(v);
                }
            }
        }
        Collections.sort(ofMonth, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(time(b), time(a));
            }
        });
        Map<String, JsonArray> days = new LinkedHashMap<>();
        int count = 0;
        for (JsonObject t : ofMonth) {
            if ((before > 0 && time(t) >= before) || count >= state.pageSize) {
                continue;
            }
            String day = ServerState.str(t, "gmtCreate").substring(0, 10);
            if (!days.containsKey(day)) {
                days.put(day, new JsonArray());
            }
            days.get(day).add(t.deepCopy());
            count++;
        }
        JsonArray dateRecords = new JsonArray();
        for (Map.Entry<String, JsonArray> e : days.entrySet()) {
            JsonObject d = new JsonObject();
            d.addProperty("date", e.getKey());
            d.addProperty("weekName", new SimpleDateFormat("EEEE", Locale.US).format(new Date(time(
                    e.getValue().get(0).getAsJsonObject()))));
            d.add("tradeRecordList", e.getValue());
            dateRecords.add(d);
        }
        JsonObject balance = new JsonObject();
        balance.addProperty("userUniqueId", userUniqueId);
        balance.addProperty("balance", ServerState.str(card, "balance"));
        JsonObject body = new JsonObject();
        body.add("userBalance", balance);
        body.addProperty("consume", consume.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        body.addProperty("deposit", deposit.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        body.add("dateTradeRecords", dateRecords);
        return StandInReply.ok(body);
    }

    private static JsonObject card(ServerState state, String userUniqueId) {
        for (JsonObject c : state.cardAccounts) {
            if (userUniqueId != null && userUniqueId.equals(ServerState.str(c, "userUniqueId"))) {
                return c;
            }
        }
        return null;
    }

    private static long time(JsonObject record) {
        return ServerState.parseTime(ServerState.str(record, "gmtCreate"));
    }

    private static BigDecimal amount(String text) {
        try {
            return text == null ? null : new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
