// Stand-in for the app's backend (not part of the app): the UserApi endpoints the start and login
// jobs call. /user/additional answers GroupDataBundle {apps, groups, groupUserRelationList,
// children, groupAppRelations} for the user and user type (the "+" panel is filled from its apps and
// groupAppRelations with action 2), /user/setting the user's types, /user/info the user's profile
// (UserBindingInfo), /user/activate ends a first login (account status "2" becomes "1").
package com.lorrevia.cxiao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class UserEndpoints {

    private UserEndpoints() {
    }

    static void register(StandInServer server) {
        server.route("GET", "/user/additional", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                JsonObject user = target(state, r);
                if (user == null) {
                    return StandInReply.fail(StandInReply.NOT_FOUND, "no such user");
                }
                String userId = ServerState.str(user, "userId");
                return StandInReply.ok(bundle(state, userId, targetType(state, r, userId)));
            }
        });
        server.route("GET", "/user/setting", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                JsonObject body = new JsonObject();
                JsonObject types = new JsonObject();
                for (Map.Entry<String, String> e : state.userTypes(r.session.userId).entrySet()) {
                    types.addProperty(e.getKey(), e.getValue());
                }
                body.add("userAllTypes", types);
                return StandInReply.ok(body);
            }
        });
        server.route("GET", "/user/info", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                JsonObject user = target(state, r);
                if (user == null) {
                    return StandInReply.fail(StandInReply.NOT_FOUND, "no such user");
                }
                String userId = ServerState.str(user, "userId");
                JsonObject body = new JsonObject();
                body.add("groupUserInfo", state.userView(user, targetType(state, r, userId), true));
                JsonElement wechat = user.get("wechat");
                if (wechat != null && wechat.isJsonObject()) {
                    JsonObject relation = wechat.getAsJsonObject().deepCopy();
                    relation.addProperty("userUniqueId", ServerState.str(user, "uniqueId"));
                    body.add("userWechatRelation", relation);
                }
                return StandInReply.ok(body);
            }
        });
        server.route("GET", "/user/activate", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                JsonObject user = state.user(r.session.userId);
                user.addProperty("status", "1");
                JsonObject body = new JsonObject();
                body.addProperty("account", ServerState.str(user, "account"));
                body.addProperty("status", "1");
                return StandInReply.ok(body);
            }
        });
    }

    /** The user the userId header names (the app may name another user), else the logged-in one. */
    static JsonObject target(ServerState state, StandInRequest r) {
        JsonObject user = state.findUser(r.header("userId"));
        return user != null ? user : state.user(r.session.userId);
    }

    /** The userType header when the user has it; else the login's type, or the user's first type. */
    static String targetType(ServerState state, StandInRequest r, String userId) {
        if (userId.equals(r.session.userId)) {
            return state.typeOf(r);
        }
        LinkedHashMap<String, String> types = state.userTypes(userId);
        String t = r.header("userType");
        if (t != null && types.containsKey(t)) {
            return t;
        }
        return types.isEmpty() ? null : types.keySet().iterator().next();
    }

    static JsonObject bundle(ServerState state, String userId, String userType) {
        JsonObject body = new JsonObject();
        JsonArray apps = new JsonArray();
        for (JsonObject app : state.apps()) {
            if (state.appVisibleTo(app, userType)) {
                apps.add(state.appView(app));
            }
        }
        body.add("apps", apps);
        JsonArray groups = new JsonArray();
        JsonArray relations = new JsonArray();
        JsonArray groupApps = new JsonArray();
        for (JsonObject m : state.membershipsOf(userId, userType)) {
            String groupNo = ServerState.str(m, "groupNo");
            JsonObject group = state.group(groupNo);
            if (group == null) {
                continue;
            }
            groups.add(state.groupView(group, userId, userType));
            relations.add(state.groupUserView(m));
            for (JsonObject r : state.groupAppsOf(groupNo)) {
                JsonObject app = state.app(ServerState.str(r, "appType"));
                // Every relation of the group goes to its members (type "1", without an app: classes
                // may be created in it); an app this user type may not publish goes with action 1
                // (in the group, not in the "+" panel).
                JsonObject view = state.groupAppView(r);
                if (app != null && !state.appVisibleTo(app, userType)) {
                    view.addProperty("action", 1);
                }
                groupApps.add(view);
            }
        }
        body.add("groups", groups);
        body.add("groupUserRelationList", relations);
        body.add("groupAppRelations", groupApps);
        JsonArray children = new JsonArray();
        if ("3".equals(userType)) {
            for (JsonElement c : ServerState.array(state.user(userId), "children")) {
                for (JsonObject m : state.membershipsOf(c.getAsString(), "4")) {
                    children.add(state.groupUserView(m));
                }
            }
        }
        body.add("children", children);
        return body;
    }
}
