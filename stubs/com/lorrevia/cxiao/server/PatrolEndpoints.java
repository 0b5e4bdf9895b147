// Stand-in for the app's backend (not part of the app): patrols (app 1029) and course adjustments
// (app 1024).
// Patrol: a patrol QR names a screen place (the seed's screenCategories[].schoolPlaceDTOS[].uniqueId);
// the items to check are the seed's patrolItems of the place's school (categories with children).
// A patrol is a message of type 1029 (state.messages) whose "records" map an item's uniqueId to its
// status and record uuid and whose "remarks" hold the remarks on items; /message/create with type
// 1029 (this class wraps PublishEndpoints' endpoint) creates one or, given its msgUuid, updates it, and
// answers it as body.message and body.messages, as PublishEndpoints does. Only teachers patrol:
// others get code "16", the code the app reads as "no permission".
// Course adjustment: the H5 pages exchangeLesson / replaceLesson post /timetable/operateTimeTable
// (groupNo, content, type "adjust" or "replace"), stored as a message of type 1024; TimetableApi lists
// a group's adjustments, the user's, and their histories, and cancels one.
package com.lorrevia.cxiao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

final class PatrolEndpoints {

    static final String NO_PERMISSION = "16";

    private PatrolEndpoints() {
    }

    static void register(StandInServer server) {
        final StandInServer.Endpoint create = server.endpoint("/message/create");
        server.route("POST", "/message/create", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                return "1029".equals(r.field("type")) ? create(state, r) : create.handle(state, r);
            }
        });
        final StandInServer.Endpoint specify = server.endpoint("/message/query/specify/list");
        server.route("POST", "/message/query/specify/list", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                if ("1024".equals(r.field("appType"))) {
                    return userTimeTables(state, r);
                }
                return specify != null ? specify.handle(state, r)
                        : StandInReply.fail(StandInReply.NOT_FOUND, "no list for app " + r.field("appType"));
            }
        });
        server.route("POST", "/patrol/listPatrolItems", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                JsonObject place = place(state, r.field("screenId"));
                if (place == null) {
                    return StandInReply.fail(StandInReply.NOT_FOUND, "no patrol place " + r.field("screenId"));
                }
                if (!"2".equals(state.typeOf(r))) {
                    return StandInReply.fail(NO_PERMISSION, "not allowed to patrol");
                }
                // The user's last patrol of the place, if any; else a page without items.
                JsonObject last = null;
                for (JsonObject m : state.messages) {
                    if ("1029".equals(ServerState.str(m, "type")) && r.session.userId.equals(ServerState.str(m, "fromUserId"))
                            && ServerState.str(place, "uniqueId").equals(ServerState.str(m, "placeUniqueId"))) {
                        last = m;
                    }
                }
                return StandInReply.ok(detail(state, place, last, last != null));
            }
        });
        server.route("POST", "/patrol/listDefaultPatrolItems", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                JsonObject place = place(state, r.field("screenId"));
                if (place == null) {
                    return StandInReply.fail(StandInReply.NOT_FOUND, "no patrol place " + r.field("screenId"));
                }
                return StandInReply.ok(detail(state, place, null, true));
            }
        });
        server.route("POST", "/patrol/listSpecifyMessagePatrolItemStatusRecords", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                JsonObject m = patrol(state, r.field("msgUuid"));
                if (m == null) {
                    return StandInReply.fail(StandInReply.NOT_FOUND, "no patrol " + r.field("msgUuid"));
                }
                return StandInReply.ok(detail(state, place(state, ServerState.str(m, "placeUniqueId")), m, true));
            }
        });
        server.route("POST", "/patrol/listPatrolMessageRemarks", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                JsonObject m = patrol(state, r.field("msgUuid"));
                if (m == null) {
                    return StandInReply.fail(StandInReply.NOT_FOUND, "no patrol " + r.field("msgUuid"));
                }
                long before = ServerState.num(r.body(), "timestamp");
                JsonArray remarks = new JsonArray();
                for (JsonObject remark : ServerState.objects(m, "remarks")) {
                    if (!"1".equals(ServerState.str(remark, "isDeleted"))
                            && (before == 0 || ServerState.parseTime(ServerState.str(remark, "gmtCreate")) < before)) {
                        remarks.add(remarkView(state, m, remark));
                    }
                }
                JsonObject body = new JsonObject();
                body.add("patrolItemRemarks", remarks);
                return StandInReply.ok(body);
            }
        });
        server.route("POST", "/patrol/deletePatrolMessageRemarks", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                for (JsonObject m : state.messages) {
                    for (JsonElement e : ServerState.array(m, "remarks")) {
                        JsonObject remark = e.getAsJsonObject();
                        if (ServerState.str(remark, "remarkUuid").equals(r.field("uuid"))) {
                            if (!r.session.userId.equals(ServerState.str(remark, "fromUserId"))) {
                                return StandInReply.fail(StandInReply.FORBIDDEN, "not your remark");
                            }
                            remark.addProperty("isDeleted", "1".equals(r.field("isDeleted")) ? "1" : "0");
                            JsonObject body = new JsonObject();
                            JsonObject view = remarkView(state, m, remark);
                            view.addProperty("uuid", ServerState.str(remark, "remarkUuid"));
                            body.add("modifyRemark", view);
                            return StandInReply.ok(body);
                        }
                    }
                }
                return StandInReply.fail(StandInReply.NOT_FOUND, "no remark " + r.field("uuid"));
            }
        });

        server.route("POST", "/timetable/operateTimeTable", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                String groupNo = r.field("groupNo");
                String type = r.field("type");
                if (state.group(groupNo) == null) {
                    return StandInReply.fail(StandInReply.NOT_FOUND, "no group " + groupNo);
                }
                if (!"adjust".equals(type) && !"replace".equals(type)) {
                    return StandInReply.fail(StandInReply.BAD_REQUEST, "type is adjust or replace");
                }
                if (r.field("content") == null) {
                    return StandInReply.fail(StandInReply.BAD_REQUEST, "content is missing");
                }
                if (!"2".equals(state.typeOf(r)) || !state.groupNosOf(r.session.userId, "2").contains(groupNo)) {
                    return StandInReply.fail(StandInReply.FORBIDDEN, "not a teacher of group " + groupNo);
                }
                JsonObject m = newMessage(state, r, "1024", groupNo);
                m.addProperty("content", r.field("content"));
                m.addProperty("adjustType", type);
                m.addProperty("timeTableUniqueId", "tt-" + ServerState.str(m, "id"));
                state.messages.add(m);
                JsonObject body = new JsonObject();
                body.add("message", state.noticeView(m));
                return StandInReply.ok(body);
            }
        });
        server.route("POST", "/timetable/listTimeTableMessages", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                long before = ServerState.num(r.body(), "paginationTime");
                JsonArray list = new JsonArray();
                for (int i = state.messages.size() - 1; i >= 0 && list.size() < state.pageSize; i--) {
                    JsonObject m = state.messages.get(i);
                    if (adjustment(m) && ServerState.str(m, "groupNo").equals(r.field("groupNo"))
                            && ServerState.str(m, "adjustType").equals(r.field("type"))
                            && (before == 0 || ServerState.parseTime(ServerState.str(m, "gmtCreate")) < before)) {
                        list.add(state.noticeView(m));
                    }
                }
                JsonObject body = new JsonObject();
                body.add("messages", list);
                return StandInReply.ok(body);
            }
        });
        server.route("POST", "/timetable/getUserTimeTableHistories", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                JsonArray list = new JsonArray();
                for (int i = state.messages.size() - 1; i >= 0; i--) {
                    JsonObject m = state.messages.get(i);
                    if (adjustment(m) && ServerState.str(m, "timeTableUniqueId").equals(r.field("timeTableUniqueId"))) {
                        list.add(state.noticeView(m));
                    }
                }
                JsonObject body = new JsonObject();
                body.add("messages", list);
                return StandInReply.ok(body);
            }
        });
        server.route("POST", "/timetable/cancelOperateTimeTable", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                for (JsonObject m : state.messages) {
                    if (adjustment(m) && ServerState.str(m, "msgUuid").equals(r.query("msgUuid"))) {
                        if (!r.session.userId.equals(ServerState.str(m, "fromUserId"))) {
                            return StandInReply.fail(StandInReply.FORBIDDEN, "not your adjustment");
                        }
                        m.addProperty("isDeleted", "1");
                        JsonObject body = new JsonObject();
                        JsonArray list = new JsonArray();
                        list.add(state.noticeView(m));
                        body.add("messages", list);
                        return StandInReply.ok(body);
                    }
                }
                return StandInReply.fail(StandInReply.NOT_FOUND, "no adjustment " + r.query("msgUuid"));
            }
        });
    }

    /**
     * /message/query/specify/list for app 1024: the user's adjustments, both as UserTimeTableList
     * rows (TimetableApi: content, url = time, groupNo, uniqueId = timetable id) and as messages
     * (MessageApi, the tab 3 card's list).
     */
    static StandInReply userTimeTables(ServerState state, StandInRequest r) {
        JsonObject user = state.findUser(r.field("userUniqueId"));
        long before = ServerState.num(r.body(), "paginationTime");
        JsonArray list = new JsonArray();
        JsonArray messages = new JsonArray();
        for (int i = state.messages.size() - 1; i >= 0 && user != null && list.size() < state.pageSize; i--) {
            JsonObject m = state.messages.get(i);
            if (adjustment(m) && ServerState.str(user, "userId").equals(ServerState.str(m, "fromUserId"))
                    && (before == 0 || ServerState.parseTime(ServerState.str(m, "gmtCreate")) < before)) {
                JsonObject t = new JsonObject();
                ServerState.copy(m, t, "content", "groupNo", "msgUuid");
                ServerState.copyAs(m, "timeTableUniqueId", t, "uniqueId");
                ServerState.copyAs(m, "gmtCreate", t, "url");
                list.add(t);
                messages.add(state.noticeView(m));
            }
        }
        JsonObject body = new JsonObject();
        body.add("userTimeTables", list);
        body.add("messages", messages);
        return StandInReply.ok(body);
    }

    private static boolean adjustment(JsonObject m) {
        return "1024".equals(ServerState.str(m, "type")) && !"1".equals(ServerState.str(m, "isDeleted"));
    }

    /** /message/create for type 1029: a new patrol, or the patrol msgUuid names, gains records and remarks. */
    static StandInReply create(ServerState state, StandInRequest r) {
        JsonObject in = r.body();
        String groupNo = null;
        for (JsonElement e : ServerState.array(in, "sendGroups")) {
            groupNo = e.isJsonObject() ? ServerState.str(e.getAsJsonObject(), "groupNo") : groupNo;
        }
        JsonArray records = ServerState.array(in, "patrolItemRecords");
        JsonArray remarks = ServerState.array(in, "patrolItemRemarks");
        if (records.size() == 0 && remarks.size() == 0) {
            return StandInReply.fail(StandInReply.BAD_REQUEST, "nothing to publish");
        }
        JsonObject m;
        if (r.field("msgUuid") != null) {
            m = patrol(state, r.field("msgUuid"));
            if (m == null) {
                return StandInReply.fail(StandInReply.NOT_FOUND, "no patrol " + r.field("msgUuid"));
            }
            if (!r.session.userId.equals(ServerState.str(m, "fromUserId"))) {
                return StandInReply.fail(StandInReply.FORBIDDEN, "not your patrol");
            }
        } else {
            if (state.group(groupNo) == null) {
                return StandInReply.fail(StandInReply.NOT_FOUND, "no group " + groupNo);
            }
            if (!state.groupNosOf(r.session.userId, null).contains(groupNo)) {
                return StandInReply.fail(StandInReply.FORBIDDEN, "not a member of group " + groupNo);
            }
            m = newMessage(state, r, "1029", groupNo);
            m.add("records", new JsonObject());
            m.add("remarks", new JsonArray());
            state.messages.add(m);
        }
        for (JsonElement e : records) {
            JsonObject rec = e.getAsJsonObject();
            place(m, state, ServerState.str(rec, "placeUniqueId"));
            JsonObject stored = new JsonObject();
            stored.addProperty("status", ServerState.num(rec, "status"));
            String recordUuid = ServerState.str(rec, "recordUuid");
            stored.addProperty("recordUuid", recordUuid != null ? recordUuid : "rec-" + UUID.randomUUID());
            m.getAsJsonObject("records").add(ServerState.str(rec, "uniqueId"), stored);
        }
        for (JsonElement e : remarks) {
            JsonObject in2 = e.getAsJsonObject();
            place(m, state, ServerState.str(in2, "placeUniqueId"));
            JsonObject remark = new JsonObject();
            remark.addProperty("remarkUuid", "rmk-" + UUID.randomUUID().toString().replace("-", ""));
            ServerState.copy(in2, remark, "uniqueId", "remark", "medias");
            remark.addProperty("fromUserId", r.session.userId);
            remark.addProperty("gmtCreate", ServerState.formatTime(System.currentTimeMillis()));
            m.getAsJsonArray("remarks").add(remark);
        }
        m.addProperty("gmtModified", ServerState.formatTime(System.currentTimeMillis()));
        JsonObject body = new JsonObject();
        body.addProperty("msgUuid", ServerState.str(m, "msgUuid"));
        JsonObject view = FeedInteractionEndpoints.view(state, m, r.session.userId);
        body.add("message", view);
        JsonArray messages = new JsonArray();
        messages.add(view);
        body.add("messages", messages);
        return StandInReply.ok(body);
    }

    private static JsonObject newMessage(ServerState state, StandInRequest r, String type, String groupNo) {
        JsonObject m = new JsonObject();
        m.addProperty("id", state.nextId());
        m.addProperty("msgUuid", "msg-" + UUID.randomUUID().toString().replace("-", ""));
        m.addProperty("type", type);
        m.addProperty("groupNo", groupNo);
        JsonArray sendGroups = new JsonArray();
        sendGroups.add(groupNo);
        m.add("sendGroups", sendGroups);
        m.addProperty("fromUserId", r.session.userId);
        m.addProperty("fromUserType", state.typeOf(r));
        m.addProperty("gmtCreate", ServerState.formatTime(System.currentTimeMillis()));
        return m;
    }

    /** Sets the patrol's place (and its name as the message's content) on first sight. */
    private static void place(JsonObject m, ServerState state, String placeUniqueId) {
        JsonObject place = place(state, placeUniqueId);
        if (place != null && ServerState.str(m, "placeUniqueId") == null) {
            m.addProperty("placeUniqueId", placeUniqueId);
            m.addProperty("content", ServerState.str(place, "name"));
        }
    }

    /** The screen place with this uniqueId, with its school, or null. */
    static JsonObject place(ServerState state, String uniqueId) {
        for (JsonObject c : state.screenCategories) {
            for (JsonObject p : ServerState.objects(c, "schoolPlaceDTOS")) {
                if (uniqueId != null && uniqueId.equals(ServerState.str(p, "uniqueId"))) {
                    JsonObject o = p.deepCopy();
                    ServerState.copy(c, o, "schoolId");
                    return o;
                }
            }
        }
        return null;
    }

    private static JsonObject patrol(ServerState state, String msgUuid) {
        for (JsonObject m : state.messages) {
            if ("1029".equals(ServerState.str(m, "type")) && msgUuid != null && msgUuid.equals(ServerState.str(m, "msgUuid"))) {
                return m;
            }
        }
        return null;
    }

    /**
     * CategoryDetail: the place, the group the patrol goes to (the place's class, else the school's
     * group), and, when withItems, the school's patrol items with the statuses patrol m recorded.
     */
    private static JsonObject detail(ServerState state, JsonObject place, JsonObject m, boolean withItems) {
        JsonObject body = new JsonObject();
        String schoolId = place == null ? null : ServerState.str(place, "schoolId");
        String groupNo = place == null ? null : ServerState.str(place, "residentClassGroupNo");
        for (JsonObject g : state.groups()) {
            if (groupNo == null && "3".equals(ServerState.str(g, "type")) && ServerState.str(g, "schoolId").equals(schoolId)) {
                groupNo = ServerState.str(g, "groupNo");
            }
        }
        if (m != null) {
            body.addProperty("msgUuid", ServerState.str(m, "msgUuid"));
            groupNo = ServerState.str(m, "groupNo");
            body.addProperty("totalRemarks", String.valueOf(ServerState.array(m, "remarks").size()));
        }
        body.addProperty("groupNo", groupNo);
        if (place != null) {
            body.add("schoolPlace", place);
        }
        JsonObject records = m == null || !m.has("records") ? new JsonObject() : m.getAsJsonObject("records");
        JsonArray categories = new JsonArray();
        for (JsonObject c : state.patrolItems) {
            if (withItems && ServerState.str(c, "schoolId").equals(schoolId)) {
                JsonObject cat = item(c, records);
                cat.addProperty("itemLevel", ServerState.num(cat, "status"));
                JsonArray children = new JsonArray();
                for (JsonObject child : ServerState.objects(c, "children")) {
                    JsonObject o = item(child, records);
                    o.addProperty("parentUniqueId", ServerState.str(c, "uniqueId"));
                    children.add(o);
                }
                cat.add("children", children);
                categories.add(cat);
            }
        }
        body.add("extendCategories", categories);
        return body;
    }

    private static JsonObject item(JsonObject seedItem, JsonObject records) {
        JsonObject o = new JsonObject();
        ServerState.copy(seedItem, o, "uniqueId", "name", "schoolId");
        JsonElement rec = records.get(ServerState.str(seedItem, "uniqueId"));
        o.addProperty("status", rec == null ? 0 : ServerState.num(rec.getAsJsonObject(), "status"));
        if (rec != null) {
            ServerState.copy(rec.getAsJsonObject(), o, "recordUuid");
        }
        return o;
    }

    private static JsonObject remarkView(ServerState state, JsonObject m, JsonObject remark) {
        JsonObject o = state.noticeView(m);
        o.remove("records");
        o.remove("remarks");
        ServerState.copy(remark, o, "remarkUuid", "uniqueId", "remark", "medias", "gmtCreate", "isDeleted");
        o.addProperty("placeUniqueId", ServerState.str(m, "placeUniqueId"));
        o.addProperty("content", ServerState.str(remark, "remark"));
        return o;
    }
}
