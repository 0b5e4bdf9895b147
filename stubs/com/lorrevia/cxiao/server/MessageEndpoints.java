// Stand-in for the app's backend (not part of the app): the feed queries of MessageApi, which all
// take MessageListQuery. A message is visible to a user who sent it or who belongs, as the current
// user type, to a group it went to (groupNo and sendGroups). Lists are ordered pinned first (by
// gmtSetTop), then newest first (gmtCreate); a page holds the seed's pageSize messages, and a
// paginationTime (ms) asks for the unpinned messages older than it. A pin ends at its setTopEnd
// (FeedInteractionEndpoints.setTop). Opening a message (query/single) marks it read by the user.
// /message/query/specify/list (MessageUserRequest) lists the messages of its appType that the user
// userUniqueId names (else the one logged in) sent or is named in; for a parent (userType "3") those
// sent to the groups of their children, for a student ("4") those sent to their own groups; the areas
// of some apps wrap it.
package com.lorrevia.cxiao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class MessageEndpoints {

    private MessageEndpoints() {
    }

    static void register(StandInServer server) {
        StandInServer.Endpoint list = new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                return StandInReply.ok(page(state, r, null, null, null));
            }
        };
        server.route("POST", "/message/query/list", true, list);
        server.route("POST", "/message/query/withFold/list", true, list);
        server.route("POST", "/message/query/self", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                return StandInReply.ok(page(state, r, r.session.userId, null, null));
            }
        });
        server.route("POST", "/message/query/specify/list", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                String key = r.field("userUniqueId");
                JsonObject user = key == null ? state.user(r.session.userId) : state.findUser(key);
                if (user == null) {
                    return StandInReply.fail(StandInReply.NOT_FOUND, "no user " + key);
                }
                String userId = ServerState.str(user, "userId");
                String userType = r.field("userType") != null ? r.field("userType") : state.typeOf(r);
                if (!"3".equals(userType) && !"4".equals(userType)) {
                    return StandInReply.ok(page(state, r, null, userId, null));
                }
                // A student's own groups; a parent's: the groups of their children.
                List<String> groups = state.groupNosOf(userId, "4");
                for (JsonElement child : ServerState.array(user, "children")) {
                    groups.addAll(state.groupNosOf(child.getAsString(), "4"));
                }
                return StandInReply.ok(page(state, r, null, userId, groups));
            }
        });
        server.route("POST", "/message/query/single", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                String msgUuid = r.field("msgUuid");
                if (msgUuid == null) {
                    return StandInReply.fail(StandInReply.BAD_REQUEST, "msgUuid is missing");
                }
                String userType = state.typeOf(r);
                for (JsonObject m : state.messages) {
                    if (msgUuid.equals(ServerState.str(m, "msgUuid")) && visible(state, m, r.session.userId, userType)) {
                        markRead(m, r.session.userId);
                        JsonObject body = new JsonObject();
                        body.add("message", FeedInteractionEndpoints.view(state, m, r.session.userId));
                        return StandInReply.ok(body);
                    }
                }
                return StandInReply.fail(StandInReply.NOT_FOUND, "no message " + msgUuid);
            }
        });
    }

    /**
     * MessageResponse {messages}: one page of the messages the query selects; with userId, only
     * those of its appType that the user sent or that name the user (messageUsers), or, given
     * toGroups, those of its appType sent to one of those groups.
     */
    static JsonObject page(ServerState state, StandInRequest r, String fromUserId, String userId, List<String> toGroups) {
        String viewer = r.session.userId;
        String userType = state.typeOf(r);
        String groupNo = r.field("groupNo");
        List<String> groupNos = strings(r.body().get("groupNos"));
        List<String> types = strings(r.body().get("types"));
        if (r.field("type") != null) {
            types.add(r.field("type"));
        }
        if (userId != null && r.field("appType") != null) {
            types.add(r.field("appType"));
        }
        String from = fromUserId != null ? fromUserId : r.field("fromUserId");
        JsonElement pt = r.body().get("paginationTime");
        Long before = pt == null || pt.isJsonNull() ? null : pt.getAsLong();

        List<JsonObject> selected = new ArrayList<>();
        for (JsonObject m : state.messages) {
            List<String> to = state.groupNosOfMessage(m);
            if ("1".equals(ServerState.str(m, "isDeleted"))
                    || !visible(state, m, viewer, userType)
                    || groupNo != null && !to.contains(groupNo)
                    || !groupNos.isEmpty() && Collections.disjoint(groupNos, to)
                    || !types.isEmpty() && !types.contains(ServerState.str(m, "type"))
                    || from != null && !from.equals(ServerState.str(m, "fromUserId"))
                    || toGroups != null && Collections.disjoint(toGroups, to)
                    || toGroups == null && userId != null && !userId.equals(ServerState.str(m, "fromUserId")) && !names(m, userId)) {
                continue;
            }
            if (before != null && (pinned(m) || ServerState.parseTime(ServerState.str(m, "gmtCreate")) >= before)) {
                continue;
            }
            selected.add(m);
        }
        Collections.sort(selected, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                if (pinned(a) != pinned(b)) {
                    return pinned(a) ? -1 : 1;
                }
                int c = !pinned(a) ? 0 : Long.compare(ServerState.parseTime(ServerState.str(b, "gmtSetTop")),
                        ServerState.parseTime(ServerState.str(a, "gmtSetTop")));
                if (c == 0) {
                    c = Long.compare(ServerState.parseTime(ServerState.str(b, "gmtCreate")),
                            ServerState.parseTime(ServerState.str(a, "gmtCreate")));
                }
                return c != 0 ? c : Long.compare(ServerState.num(b, "id"), ServerState.num(a, "id"));
            }
        });
        JsonArray messages = new JsonArray();
        for (JsonObject m : selected.subList(0, Math.min(state.pageSize, selected.size()))) {
            messages.add(FeedInteractionEndpoints.view(state, m, viewer));
        }
        JsonObject body = new JsonObject();
        body.add("messages", messages);
        return body;
    }

    static boolean visible(ServerState state, JsonObject m, String userId, String userType) {
        if (userId.equals(ServerState.str(m, "fromUserId"))) {
            return true;
        }
        List<String> mine = state.groupNosOf(userId, userType);
        return !Collections.disjoint(mine, state.groupNosOfMessage(m));
    }

    /** True when one of the message's messageUsers is the user. */
    static boolean names(JsonObject m, String userId) {
        for (JsonElement e : ServerState.array(m, "messageUsers")) {
            if (userId.equals(ServerState.str(e.getAsJsonObject(), "userId"))) {
                return true;
            }
        }
        return false;
    }

    /** Pinned: a gmtSetTop and no setTopEnd (pinned for good) or one still to come. */
    static boolean pinned(JsonObject m) {
        String end = ServerState.str(m, "setTopEnd");
        return ServerState.str(m, "gmtSetTop") != null
                && (end == null || ServerState.parseTime(end) > System.currentTimeMillis());
    }

    /** Opening a message (query/single) reads it: its readers are in "reads", its sender is none. */
    static void markRead(JsonObject m, String userId) {
        if (userId.equals(ServerState.str(m, "fromUserId"))) {
            return;
        }
        JsonArray reads = ServerState.array(m, "reads");
        for (JsonElement e : reads) {
            if (userId.equals(e.getAsString())) {
                return;
            }
        }
        reads.add(userId);
        m.add("reads", reads);
    }

    private static List<String> strings(JsonElement e) {
        List<String> list = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (!x.isJsonNull()) {
                    list.add(x.getAsString());
                }
            }
        }
        return list;
    }
}
