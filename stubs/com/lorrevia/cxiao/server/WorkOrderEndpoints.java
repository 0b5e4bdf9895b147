// Stand-in for the app's backend (not part of the app): work orders (1015), place reservations
// (1019) and the road-safety team (1031). WorkOrderApi: /workOrders/listAllRemindTimes (the school's
// reminder offsets, seed workOrderRemindTimes) and /workOrders/modifyMessageUserStatus (the status a
// message user - executor, validator or approver - gives; an approver's decision is the message's
// status). PlaceApi: /place/queryIdleSchoolPlace lists the school's places (the seed's
// screenCategories, by placeUniqueId) that no reservation still in force (status other than "2")
// holds within the asked time, /place/queryPlaceAppointmentApprover the approvers the seed's
// placeApprovers name for a place. RoadTeamApi: /roadTeam/getGroupBySchoolId lists the school's
// classes. PublishEndpoints calls prepare() and store() for a new message: the message users of a
// work order or a reservation start at status "0", a reservation too (refused when its place is
// taken), a road team post without text gets the names of its classes in order.
package com.lorrevia.cxiao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

final class WorkOrderEndpoints {

    private WorkOrderEndpoints() {
    }

    static void register(StandInServer server) {
        server.route("GET", "/workOrders/listAllRemindTimes", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                JsonArray times = new JsonArray();
                for (JsonObject t : state.workOrderRemindTimes) {
                    if (ServerState.str(t, "schoolId") != null && ServerState.str(t, "schoolId").equals(r.query("schoolId"))) {
                        times.add(t.deepCopy());
                    }
                }
                JsonObject body = new JsonObject();
                body.add("workOrdersRemindTimes", times);
                return StandInReply.ok(body);
            }
        });
        server.route("POST", "/workOrders/modifyMessageUserStatus", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                return modifyStatus(state, r);
            }
        });
        server.route("POST", "/place/queryIdleSchoolPlace", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                String start = r.field("startTime");
                String end = r.field("endTime");
                if (start == null || end == null || start.compareTo(end) >= 0) {
                    return StandInReply.fail(StandInReply.BAD_REQUEST, "a time range is required");
                }
                JsonArray categories = new JsonArray();
                for (JsonObject c : state.screenCategories) {
                    if (!ServerState.str(c, "schoolId").equals(r.field("schoolId"))) {
                        continue;
                    }
                    JsonArray places = new JsonArray();
                    for (JsonElement e : ServerState.array(c, "schoolPlaceDTOS")) {
                        JsonObject p = e.getAsJsonObject();
                        String placeId = ServerState.str(p, "placeUniqueId");
                        if (placeId != null && reservation(state, placeId, start, end) == null) {
                            JsonObject o = p.deepCopy();
                            o.remove("placeUniqueId");
                            o.addProperty("uniqueId", placeId);
                            o.addProperty("type", ServerState.num(p, "type"));
                            places.add(o);
                        }
                    }
                    JsonObject o = new JsonObject();
                    ServerState.copy(c, o, "name", "type");
                    o.add("places", places);
                    categories.add(o);
                }
                JsonObject body = new JsonObject();
                body.add("placeAppointmentCategories", categories);
                return StandInReply.ok(body);
            }
        });
        server.route("POST", "/place/queryPlaceAppointmentApprover", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                JsonArray categories = new JsonArray();
                for (JsonObject a : state.placeApprovers) {
                    if (!ServerState.str(a, "placeUniqueId").equals(r.field("placeUniqueId"))) {
                        continue;
                    }
                    JsonArray users = new JsonArray();
                    for (JsonElement id : ServerState.array(a, "userIds")) {
                        JsonObject m = firstMembership(state, id.getAsString(), r.field("schoolId"));
                        if (m != null) {
                            users.add(state.groupUserView(m));
                        }
                    }
                    JsonObject o = new JsonObject();
                    ServerState.copy(a, o, "name", "type");
                    o.add("groupUsers", users);
                    categories.add(o);
                }
                JsonObject body = new JsonObject();
                body.add("appointmentUserCategories", categories);
                return StandInReply.ok(body);
            }
        });
        server.route("POST", "/roadTeam/getGroupBySchoolId", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                JsonArray classes = new JsonArray();
                for (JsonObject g : state.groups()) {
                    if ("2".equals(ServerState.str(g, "type")) && r.field("schoolId") != null
                            && r.field("schoolId").equals(ServerState.str(g, "schoolId"))) {
                        JsonObject o = state.groupView(g, null, null);
                        o.addProperty("className", ServerState.str(g, "name"));
                        classes.add(o);
                    }
                }
                JsonObject body = new JsonObject();
                body.add("roadTeamList", classes);
                return StandInReply.ok(body);
            }
        });
    }

    /**
     * Before a message is made (r: Notice): a reservation whose place is taken in its time is
     * refused; a road team post without text gets its classes' names as content. Null: go on.
     */
    static StandInReply prepare(ServerState state, StandInRequest r) {
        JsonObject in = r.body();
        if ("1019".equals(r.field("type"))) {
            String start = time(in, "begin");
            String end = time(in, "end");
            JsonObject json = in.has("msgJson") && in.get("msgJson").isJsonObject() ? in.getAsJsonObject("msgJson") : new JsonObject();
            JsonArray places = ServerState.array(json, "schoolPlaces");
            if (start == null || end == null || places.size() == 0) {
                return StandInReply.fail(StandInReply.BAD_REQUEST, "a reservation needs a place, a begin and an end");
            }
            for (JsonElement e : places) {
                String placeId = ServerState.str(e.getAsJsonObject(), "uniqueId");
                if (reservation(state, placeId, start, end) != null) {
                    return StandInReply.fail(StandInReply.FORBIDDEN, "the place is reserved at that time");
                }
            }
        }
        if ("1031".equals(r.field("type")) && r.field("content") == null) {
            StringBuilder content = new StringBuilder();
            for (JsonElement e : ServerState.array(in, "roadTeamList")) {
                JsonObject g = state.group(ServerState.str(e.getAsJsonObject(), "groupNo"));
                if (g != null) {
                    content.append(content.length() == 0 ? "" : "\n").append(ServerState.str(g, "name"));
                }
            }
            if (content.length() > 0) {
                in.addProperty("content", content.toString());
            }
        }
        return null;
    }

    /** The new message m as it is stored: its message users pending, with a uuid; a reservation pending. */
    static void store(ServerState state, StandInRequest r, JsonObject m) {
        String now = ServerState.formatTime(System.currentTimeMillis());
        String type = ServerState.str(m, "type");
        if ("1015".equals(type) || "1019".equals(type)) {
            for (JsonElement e : ServerState.array(m, "messageUsers")) {
                JsonObject mu = e.getAsJsonObject();
                if (ServerState.str(mu, "msgUserUuid") == null) {
                    mu.addProperty("msgUserUuid", "mu-" + UUID.randomUUID().toString().replace("-", ""));
                }
                if (ServerState.str(mu, "status") == null) {
                    mu.addProperty("status", "0");
                }
                mu.addProperty("gmtCreate", now);
            }
        }
        if ("1019".equals(type)) {
            m.addProperty("status", "0");
        }
        if ("1031".equals(type)) {
            ServerState.copy(r.body(), m, "roadTeamList");
        }
    }

    /**
     * MessageStatusUpdate {msgUserUuid, status}: the user a message user names sets its status; an
     * approver's ("approver", "placeAppointmentApprover") status "1" or "2" decides the message.
     */
    static StandInReply modifyStatus(ServerState state, StandInRequest r) {
        return FeedInteractionEndpoints.modifyMessageUserStatus(state, r, new FeedInteractionEndpoints.StatusChange() {
            @Override
            public StandInReply apply(JsonObject m, JsonObject mu, String status) {
                String type = ServerState.str(mu, "type");
                boolean approver = "approver".equals(type) || "placeAppointmentApprover".equals(type);
                if (approver && ("1".equals(ServerState.str(m, "status")) || "2".equals(ServerState.str(m, "status")))) {
                    return StandInReply.fail(StandInReply.FORBIDDEN, "already decided");
                }
                FeedInteractionEndpoints.SET_STATUS.apply(m, mu, status);
                if (approver && ("1".equals(status) || "2".equals(status))) {
                    m.addProperty("status", status);
                }
                return null;
            }
        });
    }

    /** A reservation (1019, not refused) of the place overlapping [start, end), or null. */
    static JsonObject reservation(ServerState state, String placeId, String start, String end) {
        for (JsonObject m : state.messages) {
            if (!"1019".equals(ServerState.str(m, "type")) || "1".equals(ServerState.str(m, "isDeleted"))
                    || "2".equals(ServerState.str(m, "status"))) {
                continue;
            }
            JsonObject json = m.has("msgJson") && m.get("msgJson").isJsonObject() ? m.getAsJsonObject("msgJson") : new JsonObject();
            for (JsonElement e : ServerState.array(json, "schoolPlaces")) {
                String begin = time(m, "begin");
                String finish = time(m, "end");
                if (placeId.equals(ServerState.str(e.getAsJsonObject(), "uniqueId")) && begin != null && finish != null
                        && begin.compareTo(end) < 0 && start.compareTo(finish) < 0) {
                    return m;
                }
            }
        }
        return null;
    }

    /** The messageTime of the message's times entry of this type ("yyyy-MM-dd HH:mm:ss", so text order is time order). */
    private static String time(JsonObject m, String type) {
        for (JsonElement e : ServerState.array(m, "times")) {
            JsonObject t = e.getAsJsonObject();
            if (type.equals(ServerState.str(t, "type"))) {
                return ServerState.str(t, "messageTime");
            }
        }
        return null;
    }

    /** The user's first membership in a group of the school. */
    private static JsonObject firstMembership(ServerState state, String userId, String schoolId) {
        for (JsonObject m : state.membershipsOf(userId, null)) {
            JsonObject g = state.group(ServerState.str(m, "groupNo"));
            if (g != null && (schoolId == null || schoolId.equals(ServerState.str(g, "schoolId")))) {
                return m;
            }
        }
        return null;
    }
}
