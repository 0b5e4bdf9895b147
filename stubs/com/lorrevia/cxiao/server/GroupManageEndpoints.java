// Stand-in for the app's backend (not part of the app): the GroupApi endpoints of the classes,
// groups and teams screens: /group/groupInfo, /group/users (members indexed by initial, or the
// teams of a class), /group/userInfo, /group/members, /group/listBySchool, /group/create (a class,
// a group or a team; the creator becomes its admin), /group/modify, /group/delTeamGroup,
// /group/query/teamGroupInfo and /group/query/personalTeamGroup. A team (type "10") keeps its
// members under "teamMembers" ({userId, userType}); field names from the app's GroupDetail,
// GroupInfo, SubGroupInfo, GroupUser and GroupDetailResponse. A group's qrcode is the URL of its
// QR image, /group/qrcode/GROUPNO.png: a PNG (ZXing core) of the ScreenInfo the scanner reads,
// {"type":"group","groupNo":GROUPNO}.
package com.lorrevia.cxiao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

final class GroupManageEndpoints {

    static final String TEAM = "10";
    static final String QR_PATH = "/group/qrcode/";

    private GroupManageEndpoints() {
    }

    static void register(StandInServer server) {
        server.routePrefix("GET", QR_PATH, false, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                String groupNo = r.path.substring(QR_PATH.length()).replace(".png", "");
                if (state.group(groupNo) == null) {
                    return StandInReply.fail(StandInReply.NOT_FOUND, "no group " + groupNo);
                }
                JsonObject info = new JsonObject();
                info.addProperty("type", "group");
                info.addProperty("groupNo", groupNo);
                return StandInReply.raw("image/png", qrPng(info.toString()));
            }
        });
        server.route("GET", "/group/groupInfo", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                JsonObject g = state.group(r.query("groupNo"));
                if (g == null) {
                    return StandInReply.fail(StandInReply.NOT_FOUND, "no group " + r.query("groupNo"));
                }
                JsonObject body = new JsonObject();
                body.add("groupInfo", view(state, g, r));
                return StandInReply.ok(body);
            }
        });
        server.route("GET", "/group/users", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                String groupNo = r.query("groupNo");
                if (state.group(groupNo) == null) {
                    return StandInReply.fail(StandInReply.NOT_FOUND, "no group " + groupNo);
                }
                JsonObject body = new JsonObject();
                JsonArray dict = new JsonArray();
                int count;
                if ("1".equals(r.query("isGroup"))) {
                    JsonArray teams = new JsonArray();
                    for (JsonObject t : state.childGroups(groupNo)) {
                        teams.add(teamView(state, t, r));
                    }
                    count = teams.size();
                    if (count > 0) {
                        JsonObject d = new JsonObject();
                        d.addProperty("key", TEAM);
                        d.addProperty("label", state.groupTypeName(TEAM));
                        d.add("groups", teams);
                        dict.add(d);
                    }
                } else {
                    Map<String, JsonArray> byInitial = new TreeMap<>();
                    count = 0;
                    for (JsonObject m : TEAM.equals(ServerState.str(state.group(groupNo), "type"))
                            ? teamMemberships(state, state.group(groupNo)) : state.membersOf(groupNo)) {
                        JsonObject u = state.user(ServerState.str(m, "userId"));
                        if (u == null || !matches(r.query("userType"), ServerState.str(m, "userType"))
                                || !matches(r.query("role"), ServerState.str(m, "role"))
                                || "1".equals(r.query("onlyAccountUser")) && ServerState.str(u, "account") == null) {
                            continue;
                        }
                        String key = "1".equals(r.query("createIndex")) ? initial(u) : "";
                        if (!byInitial.containsKey(key)) {
                            byInitial.put(key, new JsonArray());
                        }
                        byInitial.get(key).add(state.groupUserView(m));
                        count++;
                    }
                    for (Map.Entry<String, JsonArray> e : byInitial.entrySet()) {
                        JsonObject d = new JsonObject();
                        d.addProperty("key", e.getKey());
                        d.addProperty("label", e.getKey());
                        d.add("users", e.getValue());
                        dict.add(d);
                    }
                }
                body.add("dictGroupUsers", dict);
                body.add("groupUsersNum", usersNum(count));
                return StandInReply.ok(body);
            }
        });
        server.route("GET", "/group/userInfo", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                String groupNo = r.query("groupNo");
                JsonObject u = state.findUser(r.query("groupUserId"));
                JsonObject m = u == null || groupNo == null ? null
                        : state.membership(groupNo, ServerState.str(u, "userId"), r.query("userType"));
                if (m == null) {
                    return StandInReply.fail(StandInReply.NOT_FOUND, "no such member of " + groupNo);
                }
                JsonObject body = new JsonObject();
                body.add("groupUserInfo", state.groupUserView(m));
                return StandInReply.ok(body);
            }
        });
        server.route("POST", "/group/members", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                String groupNo = r.field("groupNo");
                if (state.group(groupNo) == null) {
                    return StandInReply.fail(StandInReply.NOT_FOUND, "no group " + groupNo);
                }
                JsonArray users = new JsonArray();
                for (JsonObject m : state.membersOf(groupNo)) {
                    users.add(state.groupUserView(m));
                }
                JsonObject body = new JsonObject();
                body.add("groupUsers", users);
                body.add("dictGroupUsers", CommendEndpoints.membersByInitial(state, groupNo, r.field("appType")));
                body.add("groupUsersNum", usersNum(users.size()));
                return StandInReply.ok(body);
            }
        });
        server.route("GET", "/group/listBySchool", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                String schoolId = r.query("schoolId");
                JsonArray groups = new JsonArray();
                for (JsonObject g : state.groups()) {
                    String type = ServerState.str(g, "type");
                    if (schoolId != null && schoolId.equals(ServerState.str(g, "schoolId"))
                            && ("1".equals(type) || "2".equals(type))) {
                        groups.add(view(state, g, r));
                    }
                }
                JsonObject body = new JsonObject();
                body.add("groups", groups);
                return StandInReply.ok(body);
            }
        });
        server.route("POST", "/group/create", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                return create(state, r);
            }
        });
        server.route("POST", "/group/modify", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                JsonElement e = r.body().get("group");
                JsonObject change = e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
                JsonObject g = change == null ? null : state.group(ServerState.str(change, "groupNo"));
                if (g == null) {
                    return StandInReply.fail(StandInReply.NOT_FOUND, "no such group");
                }
                if (!mayManage(state, g, r)) {
                    return StandInReply.fail(StandInReply.FORBIDDEN, "not a manager of " + ServerState.str(g, "groupNo"));
                }
                String name = ServerState.str(change, "name");
                if (change.has("name") && (name == null || name.trim().isEmpty())) {
                    return StandInReply.fail(StandInReply.BAD_REQUEST, "name is missing");
                }
                for (Map.Entry<String, JsonElement> f : change.entrySet()) {
                    if (f.getValue().isJsonPrimitive() && !isKey(f.getKey())) {
                        g.add(f.getKey(), f.getValue().deepCopy());
                    }
                }
                if (TEAM.equals(ServerState.str(g, "type")) && change.get("subGroupMembers") != null
                        && change.get("subGroupMembers").isJsonArray()) {
                    g.add("teamMembers", teamMembers(state, change.getAsJsonArray("subGroupMembers")));
                }
                g.addProperty("gmtModified", ServerState.formatTime(System.currentTimeMillis()));
                JsonObject body = new JsonObject();
                body.add("group", TEAM.equals(ServerState.str(g, "type")) ? teamView(state, g, r) : view(state, g, r));
                return StandInReply.ok(body);
            }
        });
        server.route("POST", "/group/delTeamGroup", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                String groupNo = r.query("groupNo") != null ? r.query("groupNo") : r.field("groupNo");
                JsonObject g = state.group(groupNo);
                if (g == null || !TEAM.equals(ServerState.str(g, "type"))) {
                    return StandInReply.fail(StandInReply.NOT_FOUND, "no team " + groupNo);
                }
                if (!mayManage(state, g, r)) {
                    return StandInReply.fail(StandInReply.FORBIDDEN, "not a manager of " + groupNo);
                }
                state.removeGroup(groupNo);
                return StandInReply.ok(new JsonObject());
            }
        });
        server.route("GET", "/group/query/teamGroupInfo", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                JsonObject g = state.group(r.query("groupNo"));
                if (g == null || !TEAM.equals(ServerState.str(g, "type"))) {
                    return StandInReply.fail(StandInReply.NOT_FOUND, "no team " + r.query("groupNo"));
                }
                JsonObject body = new JsonObject();
                body.add("group", teamView(state, g, r));
                return StandInReply.ok(body);
            }
        });
        server.route("POST", "/group/query/personalTeamGroup", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                JsonObject u = state.findUser(r.field("userUniqueId"));
                String userId = u != null ? ServerState.str(u, "userId") : r.session.getUserId();
                JsonArray groups = new JsonArray();
                for (JsonObject g : state.groups()) {
                    if (TEAM.equals(ServerState.str(g, "type")) && userId.equals(ServerState.str(g, "creatorId"))) {
                        groups.add(teamView(state, g, r));
                    }
                }
                JsonObject body = new JsonObject();
                body.add("groups", groups);
                return StandInReply.ok(body);
            }
        });
    }

    /** /group/create: a class ("2") or group ("1") in the school of schoolCampus, or a team ("10") in class groupNo. */
    static StandInReply create(ServerState state, StandInRequest r) {
        String name = r.field("name");
        String type = r.field("type");
        if (name == null || name.trim().isEmpty()) {
            return StandInReply.fail(StandInReply.BAD_REQUEST, "name is missing");
        }
        String userId = r.session.getUserId();
        String userType = state.typeOf(r);
        JsonObject g = new JsonObject();
        long id = state.nextId();
        String groupNo = String.valueOf(id);
        g.addProperty("id", id);
        g.addProperty("groupNo", groupNo);
        g.addProperty("type", type);
        g.addProperty("name", name.trim());
        if (r.field("logo") != null) {
            g.addProperty("logo", r.field("logo"));
        }
        g.addProperty("creatorId", userId);
        g.addProperty("status", "1");
        g.addProperty("gmtCreate", ServerState.formatTime(System.currentTimeMillis()));
        JsonObject member = null;
        if (TEAM.equals(type)) {
            String parentNo = r.field("groupNo") != null ? r.field("groupNo") : r.field("parentId");
            JsonObject parent = state.group(parentNo);
            if (parent == null) {
                return StandInReply.fail(StandInReply.NOT_FOUND, "no class " + parentNo);
            }
            g.addProperty("parentId", parentNo);
            ServerState.copy(parent, g, "schoolId");
            JsonElement list = r.body().get("subGroupMembers");
            g.add("teamMembers", teamMembers(state, list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()));
            state.putGroup(g);
        } else if ("1".equals(type) || "2".equals(type)) {
            JsonElement c = r.body().get("schoolCampus");
            JsonObject campus = c != null && c.isJsonObject() ? c.getAsJsonObject() : new JsonObject();
            String schoolId = ServerState.str(campus, "schoolId");
            JsonObject school = schoolGroup(state, schoolId);
            if (school == null) {
                return StandInReply.fail(StandInReply.NOT_FOUND, "no school " + schoolId);
            }
            g.addProperty("parentId", ServerState.str(school, "groupNo"));
            g.addProperty("schoolId", schoolId);
            g.addProperty("isAllowChat", "1");
            if ("2".equals(type)) {
                ServerState.copyAs(campus, "id", g, "campusId");
                ServerState.copyAs(campus, "name", g, "campusName");
                String gradeType = r.field("gradeType");
                g.addProperty("gradeType", gradeType);
                g.addProperty("gradeId", gradeType);
                for (JsonObject t : state.gradeTypes) {
                    if (schoolId.equals(ServerState.str(t, "schoolId")) && gradeType != null
                            && gradeType.equals(ServerState.str(t, "id"))) {
                        g.addProperty("gradeName", ServerState.str(t, "name"));
                    }
                }
                g.addProperty("joinYear", r.field("joinYear"));
                g.addProperty("isGraduated", "0");
                g.addProperty("isAllowInvite", "1");
                g.addProperty("isAudit", "0");
                g.addProperty("isWithAddressList", "1");
            }
            state.putGroup(g);
            member = new JsonObject();
            member.addProperty("groupNo", groupNo);
            member.addProperty("userId", userId);
            member.addProperty("userType", userType);
            if ("2".equals(type)) {
                member.addProperty("role", "1");
                member.addProperty("headTeacher", "1");
            }
            member.addProperty("admin", "1");
            state.addMember(member);
        } else {
            return StandInReply.fail(StandInReply.BAD_REQUEST, "unknown group type " + type);
        }
        JsonObject body = new JsonObject();
        body.add("group", TEAM.equals(type) ? teamView(state, g, r) : view(state, g, r));
        if (member != null) {
            body.add("groupUserRelation", state.groupUserView(member));
        }
        return StandInReply.ok(body);
    }

    /** The school's own group (type "3"). */
    static JsonObject schoolGroup(ServerState state, String schoolId) {
        if (schoolId == null || state.school(schoolId) == null) {
            return null;
        }
        for (JsonObject g : state.groups()) {
            if ("3".equals(ServerState.str(g, "type")) && schoolId.equals(ServerState.str(g, "schoolId"))) {
                return g;
            }
        }
        return null;
    }

    static JsonObject view(ServerState state, JsonObject g, StandInRequest r) {
        JsonObject o = state.groupView(g, r.session.getUserId(), state.typeOf(r));
        o.remove("teamMembers");
        if (!o.has("qrcode")) {
            o.addProperty("qrcode", r.baseUrl + QR_PATH.substring(1) + ServerState.str(g, "groupNo") + ".png");
        }
        return o;
    }

    /** A black-on-white QR code of the text, 8 pixels a module, as PNG bytes. */
    static byte[] qrPng(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0);
            int scale = 8;
            int quiet = 4;
            int size = (matrix.getWidth() + 2 * quiet) * scale;
            BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    int mx = x / scale - quiet;
                    int my = y / scale - quiet;
                    boolean dark = mx >= 0 && my >= 0 && mx < matrix.getWidth() && my < matrix.getHeight()
                            && matrix.get(mx, my);
                    image.setRGB(x, y, dark ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** SubGroupInfo: a team with its class (parentGroupDTO) and its members as GroupUsers. */
    static JsonObject teamView(ServerState state, JsonObject team, StandInRequest r) {
        JsonObject o = view(state, team, r);
        String parentNo = ServerState.str(team, "parentId");
        JsonObject parent = state.group(parentNo);
        if (parent != null) {
            o.add("parentGroupDTO", view(state, parent, r));
        }
        JsonArray members = new JsonArray();
        for (JsonObject tm : ServerState.objects(team, "teamMembers")) {
            String userId = ServerState.str(tm, "userId");
            JsonObject m = parentNo == null ? null : state.membership(parentNo, userId, ServerState.str(tm, "userType"));
            if (m != null) {
                members.add(state.groupUserView(m));
            } else if (state.user(userId) != null) {
                members.add(state.userView(state.user(userId), ServerState.str(tm, "userType"), false));
            }
        }
        o.add("subGroupMembers", members);
        o.addProperty("memberCount", members.size());
        return o;
    }

    /** A team's members as their memberships in its class (a team keeps no memberships of its own). */
    static List<JsonObject> teamMemberships(ServerState state, JsonObject team) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject tm : ServerState.objects(team, "teamMembers")) {
            JsonObject m = state.membership(ServerState.str(team, "parentId"), ServerState.str(tm, "userId"),
                    ServerState.str(tm, "userType"));
            if (m != null) {
                list.add(m);
            }
        }
        return list;
    }

    /** The team's members from the app's GroupUsers (userUniqueId or userId, userType); unknown users are dropped. */
    static JsonArray teamMembers(ServerState state, JsonArray users) {
        JsonArray list = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonElement e : users) {
            if (!e.isJsonObject()) {
                continue;
            }
            JsonObject gu = e.getAsJsonObject();
            JsonObject u = state.findUser(ServerState.str(gu, "userUniqueId"));
            if (u == null) {
                u = state.findUser(ServerState.str(gu, "userId"));
            }
            String userType = ServerState.str(gu, "userType");
            if (u == null || seen.contains(ServerState.str(u, "userId") + "/" + userType)) {
                continue;
            }
            seen.add(ServerState.str(u, "userId") + "/" + userType);
            JsonObject tm = new JsonObject();
            tm.addProperty("userId", ServerState.str(u, "userId"));
            tm.addProperty("userType", userType);
            list.add(tm);
        }
        return list;
    }

    /** An admin of the group, the team's creator, or an admin of the team's class. */
    static boolean mayManage(ServerState state, JsonObject g, StandInRequest r) {
        String userId = r.session.getUserId();
        if (userId.equals(ServerState.str(g, "creatorId"))) {
            return true;
        }
        String groupNo = TEAM.equals(ServerState.str(g, "type")) ? ServerState.str(g, "parentId") : ServerState.str(g, "groupNo");
        for (JsonObject m : state.membersOf(groupNo)) {
            if (userId.equals(ServerState.str(m, "userId")) && "1".equals(ServerState.str(m, "admin"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isKey(String field) {
        return "id".equals(field) || "groupNo".equals(field) || "type".equals(field) || "parentId".equals(field)
                || "schoolId".equals(field) || "creatorId".equals(field) || "memberCount".equals(field);
    }

    private static boolean matches(String wanted, String value) {
        return wanted == null || wanted.equals(value);
    }

    private static String initial(JsonObject u) {
        String s = ServerState.str(u, "pinyin");
        if (s == null || s.isEmpty()) {
            s = ServerState.str(u, "name");
        }
        char c = s == null || s.isEmpty() ? '#' : Character.toUpperCase(s.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    private static JsonObject usersNum(int count) {
        JsonObject o = new JsonObject();
        o.addProperty("usersNum", String.valueOf(count));
        return o;
    }
}
