// Stand-in for the app's backend (not part of the app): the GroupApi endpoints the start calls:
// /group/userGroups (the groups the user belongs to as the current user type) and
// /group/identityAndRole (the kinds of members a group has, each an IdentityRole the member list
// filters by: one per user type, one per named role, and one for its teams).
package com.lorrevia.cxiao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class GroupEndpoints {

    private GroupEndpoints() {
    }

    static void register(StandInServer server) {
        server.route("GET", "/group/userGroups", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                String userType = state.typeOf(r);
                JsonArray groups = new JsonArray();
                for (String groupNo : state.groupNosOf(r.session.userId, userType)) {
                    JsonObject group = state.group(groupNo);
                    if (group != null) {
                        groups.add(state.groupView(group, r.session.userId, userType));
                    }
                }
                JsonObject body = new JsonObject();
                body.add("groups", groups);
                return StandInReply.ok(body);
            }
        });
        server.route("GET", "/group/identityAndRole", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                String groupNo = r.query("groupNo");
                if (groupNo == null) {
                    return StandInReply.fail(StandInReply.BAD_REQUEST, "groupNo is missing");
                }
                if (state.group(groupNo) == null) {
                    return StandInReply.fail(StandInReply.NOT_FOUND, "no group " + groupNo);
                }
                JsonArray roles = new JsonArray();
                List<String> seen = new ArrayList<>();
                List<JsonObject> members = state.membersOf(groupNo);
                for (JsonObject m : members) {
                    String userType = ServerState.str(m, "userType");
                    if (!seen.contains(userType)) {
                        seen.add(userType);
                        roles.add(role(userType, null, state.typeName(userType), "0"));
                    }
                }
                for (JsonObject m : members) {
                    String userType = ServerState.str(m, "userType");
                    String role = ServerState.str(m, "role");
                    String name = state.roleName(role);
                    if (name != null && !seen.contains(userType + "/" + role)) {
                        seen.add(userType + "/" + role);
                        roles.add(role(userType, role, name, "0"));
                    }
                }
                List<JsonObject> teams = state.childGroups(groupNo);
                if (!teams.isEmpty()) {
                    roles.add(role(null, null, state.groupTypeName(ServerState.str(teams.get(0), "type")), "1"));
                }
                JsonObject body = new JsonObject();
                body.add("identityRoles", roles);
                return StandInReply.ok(body);
            }
        });
    }

    private static JsonObject role(String userType, String role, String name, String isGroup) {
        JsonObject o = new JsonObject();
        if (userType != null) {
            o.addProperty("userType", userType);
        }
        if (role != null) {
            o.addProperty("role", role);
        }
        o.addProperty("name", name);
        o.addProperty("isGroup", isGroup);
        return o;
    }
}
