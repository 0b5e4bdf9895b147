// Stand-in for the app's backend (not part of the app): commendations and showcases. CommendApi's
// /commend/commend/level answers the commendation levels of the school of the request's groupNo (or
// its schoolId), each an AreaTypeItem whose areaName the server fills from the school: the school's
// full name for the "school" level, its area (district) for the "area" level; /commend/commend/template
// the school's certificate templates (FontImageSetting). Both reply CommendConfig {commendLevels,
// schoolCommendTemplates}, from the seed's commendLevels and commendTemplates. TeacherMienApi's
// /teacherMien/getSchoolPositionalTitlesBySchoolId answers the school's positional titles
// (SchoolTitleList) from the seed's positionalTitles. MessageApi's /message/query/specify/list for the
// showcase apps (1013, 1014) lists a member's earlier showcases (other apps go to the handler before). membersByInitial() gives /group/members the
// members an app addresses, by initial. prepare() readies a published message: its
// messageUsers get the people they name, a commendation the last line of its certificate.
package com.lorrevia.cxiao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class CommendEndpoints {

    private CommendEndpoints() {
    }

    static void register(StandInServer server) {
        final StandInServer.Endpoint specify = server.endpoint("/message/query/specify/list");
        server.route("POST", "/message/query/specify/list", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                String appType = r.field("appType");
                if ("1013".equals(appType) || "1014".equals(appType)) {
                    return StandInReply.ok(showcases(state, r));
                }
                return specify != null ? specify.handle(state, r)
                        : StandInReply.fail(StandInReply.NOT_FOUND, "no list for app " + appType);
            }
        });
        server.route("POST", "/commend/commend/level", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                JsonObject school = state.school(schoolOf(state, r));
                if (school == null) {
                    return StandInReply.fail(StandInReply.NOT_FOUND, "no school of the request");
                }
                JsonArray levels = new JsonArray();
                for (JsonObject l : of(state.commendLevels, ServerState.str(school, "schoolId"))) {
                    String type = ServerState.str(l, "type");
                    l.addProperty("areaName", ServerState.str(school, "school".equals(type) ? "fullName" : "areaName"));
                    levels.add(l);
                }
                JsonObject body = new JsonObject();
                body.add("commendLevels", levels);
                return StandInReply.ok(body);
            }
        });
        server.route("POST", "/commend/commend/template", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                String schoolId = schoolOf(state, r);
                if (state.school(schoolId) == null) {
                    return StandInReply.fail(StandInReply.NOT_FOUND, "no school " + schoolId);
                }
                JsonObject body = new JsonObject();
                body.add("schoolCommendTemplates", array(of(state.commendTemplates, schoolId)));
                return StandInReply.ok(body);
            }
        });
        server.route("GET", "/teacherMien/getSchoolPositionalTitlesBySchoolId", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                String schoolId = r.query("schoolId");
                if (state.school(schoolId) == null) {
                    return StandInReply.fail(StandInReply.NOT_FOUND, "no school " + schoolId);
                }
                JsonObject body = new JsonObject();
                body.add("schoolPositionalTitles", array(of(state.positionalTitles, schoolId)));
                return StandInReply.ok(body);
            }
        });
    }

    /**
     * Readies a new message m: each messageUsers record gets the member (groupUser) or the class
     * (group) it names; a commendation's msgJson gets its commendLevelAndDate, the certificate's last
     * line: who commends (the level's area, or the sending group's name for a school level or none)
     * and the day.
     */
    static void prepare(ServerState state, JsonObject m) {
        JsonElement json = m.get("msgJson");
        if ("1011".equals(ServerState.str(m, "type")) && json != null && json.isJsonObject()) {
            JsonElement level = json.getAsJsonObject().get("commendLevel");
            JsonObject l = level != null && level.isJsonObject() ? level.getAsJsonObject() : null;
            String by = l != null && !"school".equals(ServerState.str(l, "type")) ? ServerState.str(l, "areaName")
                    : ServerState.str(state.group(ServerState.str(m, "groupNo")), "name");
            json.getAsJsonObject().addProperty("commendLevelAndDate",
                    by + " " + ServerState.str(m, "gmtCreate").substring(0, 10));
        }
        for (JsonElement e : ServerState.array(m, "messageUsers")) {
            JsonObject mu = e.getAsJsonObject();
            String groupNo = ServerState.str(mu, "groupNo");
            String userId = ServerState.str(mu, "userId");
            if (userId != null) {
                JsonObject member = state.membership(groupNo, userId, ServerState.str(mu, "userType"));
                if (member != null) {
                    mu.add("groupUser", state.groupUserView(member));
                }
            } else if (state.group(groupNo) != null) {
                mu.add("group", state.groupView(state.group(groupNo), null, null));
            }
        }
    }

    /**
     * GroupDetailResponse.dictGroupUsers of /group/members: the members of the group an app
     * addresses, by the initial of their names - the teachers for a teacher showcase (1013), the
     * students for a commendation (1011) or a student showcase (1014), everyone for other apps.
     */
    static JsonArray membersByInitial(ServerState state, String groupNo, String appType) {
        String userType = "1013".equals(appType) ? "2" : "1011".equals(appType) || "1014".equals(appType) ? "4" : null;
        Map<String, JsonArray> byInitial = new TreeMap<>();
        for (JsonObject m : state.membersOf(groupNo)) {
            if (userType == null || userType.equals(ServerState.str(m, "userType"))) {
                String name = ServerState.str(state.user(ServerState.str(m, "userId")), "name");
                char c = name == null || name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
                String key = c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
                if (!byInitial.containsKey(key)) {
                    byInitial.put(key, new JsonArray());
                }
                byInitial.get(key).add(state.groupUserView(m));
            }
        }
        JsonArray dict = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byInitial.entrySet()) {
            JsonObject d = new JsonObject();
            d.addProperty("key", e.getKey());
            d.addProperty("label", e.getKey());
            d.add("users", e.getValue());
            dict.add(d);
        }
        return dict;
    }

    /**
     * MessageResponse {messages} of /message/query/specify/list (MessageUserRequest) for a showcase
     * app: the showcases of that app of the member userUniqueId names in the group, newest first.
     */
    private static JsonObject showcases(ServerState state, StandInRequest r) {
        JsonArray messages = new JsonArray();
        for (int i = state.messages.size() - 1; i >= 0; i--) {
            JsonObject m = state.messages.get(i);
            if (!r.field("appType").equals(ServerState.str(m, "type")) || "1".equals(ServerState.str(m, "isDeleted"))) {
                continue;
            }
            for (JsonElement e : ServerState.array(m, "messageUsers")) {
                JsonObject mu = e.getAsJsonObject();
                if (r.field("userUniqueId") != null && r.field("userUniqueId").equals(ServerState.str(mu, "userUniqueId"))
                        && (r.field("groupNo") == null || r.field("groupNo").equals(ServerState.str(mu, "groupNo")))) {
                    messages.add(FeedInteractionEndpoints.view(state, m, r.session.userId));
                    break;
                }
            }
        }
        JsonObject body = new JsonObject();
        body.add("messages", messages);
        return body;
    }

    /** The request's schoolId, else the school of its groupNo. */
    private static String schoolOf(ServerState state, StandInRequest r) {
        String schoolId = r.field("schoolId");
        if (schoolId == null) {
            JsonObject g = state.group(r.field("groupNo"));
            schoolId = g == null ? null : ServerState.str(g, "schoolId");
        }
        return schoolId;
    }

    /** Copies of the entries of the school, in seed order. */
    private static List<JsonObject> of(List<JsonObject> all, String schoolId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : all) {
            if (schoolId != null && schoolId.equals(ServerState.str(o, "schoolId"))) {
                list.add(o.deepCopy());
            }
        }
        return list;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }
}
