// Stand-in for the app's backend (not part of the app): attendance and the leave-school release.
// AttendanceApi: /attendance/time/quantum and /attendance/type answer a school's attendance time
// periods and attendance types (AttendanceTimeTypes {attendanceTime, attendanceTypes}, from the seed's
// attendanceTimes and attendanceTypes); /attendance/group/users the students of a class (GroupDetailResponse:
// dictGroupUsers by the first letter of the name) for one time period - the one whose time section the
// request's timeUniqueId names, else the school's default - with each student's record of that period
// today (attendanceRecord {uuid, attendanceType}) and the school's types; /attendance/save/record
// (AttendanceQuery {attendanceTime, groupNo, groupUsers[].attendanceRecord}) lets a teacher of the class
// store the records of the students sent (one per student, period and day) and posts a 1008 message to
// the class that counts them; /attendance/isSignInOrSignBack (AttendanceQuery {groupNo}) answers the
// sign-in radius of the group's school (seed signInRanges) and the caller's last teacher attendance in
// the group today (MessagePosition: the position of their newest 1017 message, its "type" the sign type
// "1" in or "0" out). LeaveSchoolApi: /leaveSchool/queryGroupUser lists the students of a class
// (IndexGroupUsers) with today's leave status of each: the one the newest 1030 message of today that
// names them gives (leaveSchoolList[].leaveSchool.type), else "await_school".
package com.lorrevia.cxiao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class AttendanceEndpoints {

    private AttendanceEndpoints() {
    }

    static void register(StandInServer server) {
        server.route("POST", "/attendance/time/quantum", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                JsonObject body = new JsonObject();
                body.add("attendanceTime", ofSchool(state.attendanceTimes, schoolOf(state, r)));
                return StandInReply.ok(body);
            }
        });
        server.route("POST", "/attendance/type", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                JsonObject body = new JsonObject();
                body.add("attendanceTypes", ofSchool(state.attendanceTypes, schoolOf(state, r)));
                return StandInReply.ok(body);
            }
        });
        server.route("POST", "/attendance/group/users", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                return groupUsers(state, r);
            }
        });
        server.route("POST", "/attendance/save/record", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                return saveRecord(state, r);
            }
        });
        server.route("POST", "/attendance/isSignInOrSignBack", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                return signInState(state, r);
            }
        });
        server.route("POST", "/leaveSchool/queryGroupUser", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                return leaveSchoolUsers(state, r);
            }
        });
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

    private static JsonArray ofSchool(List<JsonObject> list, String schoolId) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            if (schoolId != null && schoolId.equals(ServerState.str(o, "schoolId"))) {
                JsonObject v = o.deepCopy();
                v.remove("schoolId");
                out.add(v);
            }
        }
        return out;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** The time period of the school whose section timeUniqueId names, else its default, else its first. */
    private static JsonObject period(ServerState state, String schoolId, String timeUniqueId) {
        JsonObject first = null;
        JsonObject byDefault = null;
        for (JsonElement e : ofSchool(state.attendanceTimes, schoolId)) {
            JsonObject t = e.getAsJsonObject();
            if (timeUniqueId != null) {
                for (JsonElement s : ServerState.array(t, "timeSections")) {
                    if (timeUniqueId.equals(ServerState.str(s.getAsJsonObject(), "teachingTimeUniqueId"))) {
                        return t;
                    }
                }
            }
            if (first == null) {
                first = t;
            }
            if (byDefault == null && "1".equals(ServerState.str(t, "isDefault"))) {
                byDefault = t;
            }
        }
        return timeUniqueId != null ? null : byDefault != null ? byDefault : first;
    }

    private static JsonObject attendanceType(ServerState state, String schoolId, String uniqueId) {
        for (JsonElement e : ofSchool(state.attendanceTypes, schoolId)) {
            if (uniqueId != null && uniqueId.equals(ServerState.str(e.getAsJsonObject(), "uniqueId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean teaches(ServerState state, String userId, String groupNo) {
        return state.membership(groupNo, userId, "2") != null;
    }

    private static List<JsonObject> students(ServerState state, String groupNo) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : state.membersOf(groupNo)) {
            if ("4".equals(ServerState.str(m, "userType"))) {
                list.add(m);
            }
        }
        return list;
    }

    /** Students by the first letter of their name, letters in order: [{key, label, users}]. */
    private static Map<String, JsonArray> byLetter(ServerState state, List<JsonObject> students, JsonObjectView view) {
        List<JsonObject> sorted = new ArrayList<>(students);
        final ServerState s = state;
        Collections.sort(sorted, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return name(s, a).compareTo(name(s, b));
            }
        });
        Map<String, JsonArray> sections = new LinkedHashMap<>();
        for (JsonObject m : sorted) {
            String name = name(state, m);
            String key = name.isEmpty() ? "#" : name.substring(0, 1).toUpperCase();
            if (!sections.containsKey(key)) {
                sections.put(key, new JsonArray());
            }
            sections.get(key).add(view.of(m));
        }
        return sections;
    }

    private interface JsonObjectView {
        JsonObject of(JsonObject member);
    }

    private static String name(ServerState state, JsonObject member) {
        JsonObject u = state.user(ServerState.str(member, "userId"));
        String name = u == null ? null : ServerState.str(u, "name");
        return name == null ? "" : name;
    }

    private static JsonArray sections(Map<String, JsonArray> byLetter) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byLetter.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("key", e.getKey());
            o.addProperty("label", e.getKey());
            o.add("users", e.getValue());
            out.add(o);
        }
        return out;
    }

    private static JsonObject record(ServerState state, String groupNo, String date, String periodId, String userId) {
        for (JsonObject rec : state.attendanceRecords) {
            if (groupNo.equals(ServerState.str(rec, "groupNo")) && date.equals(ServerState.str(rec, "date"))
                    && periodId.equals(ServerState.str(rec, "timeUniqueId")) && userId.equals(ServerState.str(rec, "userId"))) {
                return rec;
            }
        }
        return null;
    }

    private static StandInReply groupUsers(final ServerState state, StandInRequest r) {
        final String groupNo = r.field("groupNo");
        JsonObject group = state.group(groupNo);
        if (group == null) {
            return StandInReply.fail(StandInReply.NOT_FOUND, "no group " + groupNo);
        }
        if (!teaches(state, r.session.userId, groupNo)) {
            return StandInReply.fail(StandInReply.FORBIDDEN, "not a teacher of group " + groupNo);
        }
        final String schoolId = ServerState.str(group, "schoolId");
        final JsonObject period = period(state, schoolId, r.field("timeUniqueId"));
        if (period == null) {
            return StandInReply.fail(StandInReply.NOT_FOUND, "no attendance time " + r.field("timeUniqueId"));
        }
        final String date = today();
        List<JsonObject> students = students(state, groupNo);
        JsonObject body = new JsonObject();
        JsonObject count = new JsonObject();
        count.addProperty("usersNum", String.valueOf(students.size()));
        body.add("groupUsersNum", count);
        body.add("attendanceTime", period);
        body.add("attendanceTypes", ofSchool(state.attendanceTypes, schoolId));
        body.add("dictGroupUsers", sections(byLetter(state, students, new JsonObjectView() {
            @Override
            public JsonObject of(JsonObject member) {
                JsonObject v = state.groupUserView(member);
                JsonObject rec = record(state, groupNo, date, ServerState.str(period, "uniqueId"),
                        ServerState.str(member, "userId"));
                if (rec != null) {
                    JsonObject ar = new JsonObject();
                    ar.addProperty("uuid", ServerState.str(rec, "uuid"));
                    ar.add("attendanceType", attendanceType(state, schoolId, ServerState.str(rec, "typeUniqueId")));
                    v.add("attendanceRecord", ar);
                }
                return v;
            }
        })));
        return StandInReply.ok(body);
    }

    private static StandInReply saveRecord(ServerState state, StandInRequest r) {
        String groupNo = r.field("groupNo");
        JsonObject group = state.group(groupNo);
        if (group == null) {
            return StandInReply.fail(StandInReply.NOT_FOUND, "no group " + groupNo);
        }
        String userId = r.session.userId;
        if (!teaches(state, userId, groupNo)) {
            return StandInReply.fail(StandInReply.FORBIDDEN, "not a teacher of group " + groupNo);
        }
        String schoolId = ServerState.str(group, "schoolId");
        JsonElement time = r.body().get("attendanceTime");
        String periodId = time != null && time.isJsonObject() ? ServerState.str(time.getAsJsonObject(), "uniqueId") : null;
        JsonObject period = null;
        for (JsonElement e : ofSchool(state.attendanceTimes, schoolId)) {
            if (periodId != null && periodId.equals(ServerState.str(e.getAsJsonObject(), "uniqueId"))) {
                period = e.getAsJsonObject();
            }
        }
        if (period == null) {
            return StandInReply.fail(StandInReply.BAD_REQUEST, "no attendance time chosen");
        }
        JsonArray users = ServerState.array(r.body(), "groupUsers");
        if (users.size() == 0) {
            return StandInReply.fail(StandInReply.BAD_REQUEST, "no student was marked");
        }
        List<String[]> marks = new ArrayList<>();
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            String studentId = ServerState.str(u, "userId");
            if (studentId == null || state.membership(groupNo, studentId, "4") == null) {
                return StandInReply.fail(StandInReply.BAD_REQUEST, "not a student of group " + groupNo + ": " + studentId);
            }
            JsonElement ar = u.get("attendanceRecord");
            JsonElement at = ar != null && ar.isJsonObject() ? ar.getAsJsonObject().get("attendanceType") : null;
            String typeId = at != null && at.isJsonObject() ? ServerState.str(at.getAsJsonObject(), "uniqueId") : null;
            if (attendanceType(state, schoolId, typeId) == null) {
                return StandInReply.fail(StandInReply.BAD_REQUEST, "no attendance type for " + studentId);
            }
            marks.add(new String[]{studentId, typeId});
        }
        String date = today();
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String[] mark : marks) {
            JsonObject rec = record(state, groupNo, date, periodId, mark[0]);
            if (rec == null) {
                rec = new JsonObject();
                rec.addProperty("uuid", "att-" + state.nextId());
                rec.addProperty("groupNo", groupNo);
                rec.addProperty("date", date);
                rec.addProperty("timeUniqueId", periodId);
                rec.addProperty("userId", mark[0]);
                state.attendanceRecords.add(rec);
            }
            rec.addProperty("typeUniqueId", mark[1]);
            rec.addProperty("recorderId", userId);
            String typeName = ServerState.str(attendanceType(state, schoolId, mark[1]), "name");
            counts.put(typeName, counts.containsKey(typeName) ? counts.get(typeName) + 1 : 1);
        }
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, Integer> c : counts.entrySet()) {
            content.append(content.length() == 0 ? "" : ", ").append(c.getKey()).append(": ").append(c.getValue());
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", state.nextId());
        m.addProperty("msgUuid", "msg-" + UUID.randomUUID().toString().replace("-", ""));
        m.addProperty("type", "1008");
        m.addProperty("groupNo", groupNo);
        JsonArray sendGroups = new JsonArray();
        sendGroups.add(groupNo);
        m.add("sendGroups", sendGroups);
        m.addProperty("fromUserId", userId);
        m.addProperty("fromUserType", "2");
        m.addProperty("title", date + " " + ServerState.str(period, "name"));
        m.addProperty("content", content.toString());
        m.addProperty("gmtCreate", ServerState.formatTime(System.currentTimeMillis()));
        state.messages.add(m);
        JsonObject body = new JsonObject();
        JsonArray messages = new JsonArray();
        messages.add(state.noticeView(m));
        body.add("messages", messages);
        return StandInReply.ok(body);
    }

    private static StandInReply signInState(ServerState state, StandInRequest r) {
        String groupNo = r.field("groupNo");
        JsonObject group = state.group(groupNo);
        if (group == null) {
            return StandInReply.fail(StandInReply.NOT_FOUND, "no group " + groupNo);
        }
        String schoolId = ServerState.str(group, "schoolId");
        JsonObject body = new JsonObject();
        for (JsonObject range : state.signInRanges) {
            if (schoolId != null && schoolId.equals(ServerState.str(range, "schoolId"))) {
                body.addProperty("range", ServerState.str(range, "range"));
            }
        }
        String date = today();
        JsonObject last = null;
        for (JsonObject m : state.messages) {
            String created = ServerState.str(m, "gmtCreate");
            if ("1017".equals(ServerState.str(m, "type")) && r.session.userId.equals(ServerState.str(m, "fromUserId"))
                    && state.groupNosOfMessage(m).contains(groupNo) && created != null && created.startsWith(date)
                    && ServerState.array(m, "positions").size() > 0) {
                last = m;
            }
        }
        if (last != null) {
            JsonObject p = ServerState.array(last, "positions").get(0).getAsJsonObject().deepCopy();
            p.addProperty("type", ServerState.str(p, "extension"));
            p.addProperty("msgUuid", ServerState.str(last, "msgUuid"));
            body.add("msgPositionDTO", p);
        }
        return StandInReply.ok(body);
    }

    private static StandInReply leaveSchoolUsers(final ServerState state, StandInRequest r) {
        final String groupNo = r.field("groupNo");
        if (state.group(groupNo) == null) {
            return StandInReply.fail(StandInReply.NOT_FOUND, "no group " + groupNo);
        }
        if (!teaches(state, r.session.userId, groupNo)) {
            return StandInReply.fail(StandInReply.FORBIDDEN, "not a teacher of group " + groupNo);
        }
        final String date = today();
        JsonObject body = new JsonObject();
        body.add("indexGroupUsers", sections(byLetter(state, students(state, groupNo), new JsonObjectView() {
            @Override
            public JsonObject of(JsonObject member) {
                JsonObject v = state.groupUserView(member);
                JsonObject leave = new JsonObject();
                leave.addProperty("type", leaveStatus(state, groupNo, ServerState.str(v, "userUniqueId"), date));
                v.add("leaveSchool", leave);
                return v;
            }
        })));
        return StandInReply.ok(body);
    }

    private static String leaveStatus(ServerState state, String groupNo, String userUniqueId, String date) {
        String status = "await_school";
        for (JsonObject m : state.messages) {
            String created = ServerState.str(m, "gmtCreate");
            if (!"1030".equals(ServerState.str(m, "type")) || created == null || !created.startsWith(date)) {
                continue;
            }
            for (JsonElement e : ServerState.array(m, "leaveSchoolList")) {
                JsonObject u = e.getAsJsonObject();
                JsonElement leave = u.get("leaveSchool");
                if (groupNo.equals(ServerState.str(u, "groupNo")) && userUniqueId != null
                        && userUniqueId.equals(ServerState.str(u, "userUniqueId"))
                        && leave != null && leave.isJsonObject() && ServerState.str(leave.getAsJsonObject(), "type") != null) {
                    status = ServerState.str(leave.getAsJsonObject(), "type");
                }
            }
        }
        return status;
    }
}
