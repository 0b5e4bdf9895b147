// Stand-in for the app's backend (not part of the app): the VisibleTagApi endpoints, the audience
// tags a user keeps per group for a post's visible range: /visibleTag/listTag (the user's tags of
// a group), /visibleTag/modifyTag (creates a tag, or replaces a tag's name and users),
// /visibleTag/addVisibleUser (renames a tag), /visibleTag/deleteTag, and
// /visibleTag/message/visibleUserList (the users a message was made visible to: its visibleUsers).
// Field names from the app's VisibleTagChange, VisibleTag, VisibleTagUser and VisibleTagsResult.
package com.lorrevia.cxiao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

final class VisibleTagEndpoints {

    private VisibleTagEndpoints() {
    }

    static void register(StandInServer server) {
        server.route("GET", "/visibleTag/listTag", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                String groupNo = r.query("groupNo");
                if (state.group(groupNo) == null) {
                    return StandInReply.fail(StandInReply.NOT_FOUND, "no group " + groupNo);
                }
                JsonArray tags = new JsonArray();
                for (JsonObject t : state.visibleTags) {
                    if (groupNo.equals(ServerState.str(t, "groupNo")) && mine(t, r)) {
                        tags.add(tagView(state, t));
                    }
                }
                return result(tags);
            }
        });
        server.route("POST", "/visibleTag/modifyTag", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                JsonElement e = r.body().get("visibleTag");
                JsonObject change = e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
                if (change == null) {
                    return StandInReply.fail(StandInReply.BAD_REQUEST, "visibleTag is missing");
                }
                String name = ServerState.str(change, "name");
                if (name == null || name.trim().isEmpty()) {
                    return StandInReply.fail(StandInReply.BAD_REQUEST, "name is missing");
                }
                String uniqueId = ServerState.str(change, "uniqueId");
                JsonObject t;
                if (uniqueId == null || uniqueId.isEmpty()) {
                    String groupNo = ServerState.str(change, "groupNo");
                    if (state.group(groupNo) == null) {
                        return StandInReply.fail(StandInReply.NOT_FOUND, "no group " + groupNo);
                    }
                    t = new JsonObject();
                    t.addProperty("id", state.nextId());
                    t.addProperty("uniqueId", "vtag-" + UUID.randomUUID().toString().replace("-", ""));
                    t.addProperty("groupNo", groupNo);
                    t.addProperty("userId", r.session.getUserId());
                    t.addProperty("userType", state.typeOf(r));
                    t.addProperty("sort", String.valueOf(state.visibleTags.size() + 1));
                    t.addProperty("gmtCreate", ServerState.formatTime(System.currentTimeMillis()));
                    state.visibleTags.add(t);
                } else {
                    t = find(state, uniqueId, r);
                    if (t == null) {
                        return StandInReply.fail(StandInReply.NOT_FOUND, "no tag " + uniqueId);
                    }
                }
                t.addProperty("name", name.trim());
                t.addProperty("gmtModified", ServerState.formatTime(System.currentTimeMillis()));
                JsonArray users = new JsonArray();
                List<String> seen = new ArrayList<>();
                for (JsonElement u : ServerState.array(change, "visibleTagUsers")) {
                    JsonObject vu = u.getAsJsonObject();
                    JsonObject user = state.findUser(ServerState.str(vu, "userUniqueId"));
                    if (user == null) {
                        user = state.findUser(ServerState.str(vu, "userId"));
                    }
                    String key = user == null ? null : ServerState.str(user, "userId") + "/" + ServerState.str(vu, "userType");
                    if (user == null || seen.contains(key)) {
                        continue;
                    }
                    seen.add(key);
                    JsonObject stored = new JsonObject();
                    stored.addProperty("uniqueId", "vtu-" + UUID.randomUUID().toString().replace("-", ""));
                    stored.addProperty("userId", ServerState.str(user, "userId"));
                    ServerState.copy(vu, stored, "userType", "groupNo");
                    users.add(stored);
                }
                t.add("users", users);
                JsonArray tags = new JsonArray();
                tags.add(tagView(state, t));
                return result(tags);
            }
        });
        server.route("POST", "/visibleTag/addVisibleUser", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                JsonObject t = find(state, r.field("uniqueId"), r);
                if (t == null) {
                    return StandInReply.fail(StandInReply.NOT_FOUND, "no tag " + r.field("uniqueId"));
                }
                String name = r.field("name");
                if (name == null || name.trim().isEmpty()) {
                    return StandInReply.fail(StandInReply.BAD_REQUEST, "name is missing");
                }
                t.addProperty("name", name.trim());
                t.addProperty("gmtModified", ServerState.formatTime(System.currentTimeMillis()));
                JsonArray tags = new JsonArray();
                tags.add(tagView(state, t));
                return result(tags);
            }
        });
        server.route("POST", "/visibleTag/deleteTag", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                String uniqueId = r.field("uniqueId") != null ? r.field("uniqueId") : r.field("tagUniqueIdForDelete");
                JsonObject t = find(state, uniqueId, r);
                if (t == null) {
                    return StandInReply.fail(StandInReply.NOT_FOUND, "no tag " + uniqueId);
                }
                state.visibleTags.remove(t);
                JsonObject gone = tagView(state, t);
                gone.addProperty("isDeleted", "1");
                JsonArray tags = new JsonArray();
                tags.add(gone);
                return result(tags);
            }
        });
        server.route("GET", "/visibleTag/message/visibleUserList", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                String msgUuid = r.query("msgUuid");
                JsonObject msg = null;
                for (JsonObject m : state.messages) {
                    if (msgUuid != null && msgUuid.equals(ServerState.str(m, "msgUuid"))) {
                        msg = m;
                    }
                }
                if (msg == null) {
                    return StandInReply.fail(StandInReply.NOT_FOUND, "no message " + msgUuid);
                }
                JsonArray users = new JsonArray();
                for (JsonElement e : ServerState.array(msg, "visibleUsers")) {
                    JsonObject vu = e.getAsJsonObject();
                    JsonObject u = state.findUser(ServerState.str(vu, "userUniqueId"));
                    if (u == null) {
                        u = state.findUser(ServerState.str(vu, "userId"));
                    }
                    if (u != null) {
                        JsonObject o = state.userView(u, ServerState.str(vu, "userType"), false);
                        ServerState.copy(vu, o, "groupNo", "type");
                        users.add(o);
                    }
                }
                JsonObject body = new JsonObject();
                body.add("visibleTagUsers", users);
                return StandInReply.ok(body);
            }
        });
    }

    private static boolean mine(JsonObject t, StandInRequest r) {
        return r.session.getUserId().equals(ServerState.str(t, "userId"));
    }

    private static JsonObject find(ServerState state, String uniqueId, StandInRequest r) {
        for (JsonObject t : state.visibleTags) {
            if (uniqueId != null && uniqueId.equals(ServerState.str(t, "uniqueId")) && mine(t, r)) {
                return t;
            }
        }
        return null;
    }

    /** VisibleTag: the tag with its group, its owner and its users (VisibleTagUser). */
    private static JsonObject tagView(ServerState state, JsonObject t) {
        JsonObject o = new JsonObject();
        ServerState.copy(t, o, "id", "uniqueId", "groupNo", "name", "sort", "userType", "gmtCreate", "gmtModified");
        o.addProperty("isDeleted", "0");
        JsonObject owner = state.user(ServerState.str(t, "userId"));
        if (owner != null) {
            o.addProperty("userUniqueId", ServerState.str(owner, "uniqueId"));
        }
        JsonObject g = state.group(ServerState.str(t, "groupNo"));
        if (g != null) {
            o.add("group", state.groupView(g, null, null));
        }
        JsonArray users = new JsonArray();
        StringBuilder names = new StringBuilder();
        for (JsonObject stored : ServerState.objects(t, "users")) {
            JsonObject u = state.user(ServerState.str(stored, "userId"));
            if (u == null) {
                continue;
            }
            JsonObject vu = state.userView(u, ServerState.str(stored, "userType"), false);
            ServerState.copy(stored, vu, "uniqueId", "groupNo");
            vu.addProperty("tagUniqueId", ServerState.str(t, "uniqueId"));
            users.add(vu);
            if (names.length() > 0) {
                names.append("、");
            }
            names.append(ServerState.str(u, "name"));
        }
        o.add("visibleTagUsers", users);
        o.addProperty("count", String.valueOf(users.size()));
        o.addProperty("groupUsersName", names.toString());
        return o;
    }

    private static StandInReply result(JsonArray tags) {
        JsonObject body = new JsonObject();
        body.add("visibleTags", tags);
        return StandInReply.ok(body);
    }
}
