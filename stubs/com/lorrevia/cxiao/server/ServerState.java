// Stand-in for the app's backend (not part of the app): the server stand-in's state, held in memory
// and loaded from seed.json (a school, its classes and groups, their members, the apps, the app
// versions and the feeds), plus the sessions and whatever requests add. It also builds the JSON views
// the app parses (field names from the app's entity classes: UserInfo2, GroupUser, GroupInfo,
// AppInfo, AppShortcut, Notice...). StandInServer calls it from one thread at a time.
package com.lorrevia.cxiao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class ServerState {

    /** Names the seed file; otherwise user.dir + SEED_PATH, then the class-path resource seed.json. */
    public static final String SEED_PROPERTY = "cxiao.server.seed";
    public static final String SEED_PATH = "stubs/com/lorrevia/cxiao/server/seed.json";
    static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** A login: the token the app sends back in the "token" header names it. */
    public static final class Session {
        final String token;
        final String userId;
        final String userType;
        final String clientId;

        Session(String token, String userId, String userType, String clientId) {
            this.token = token;
            this.userId = userId;
            this.userType = userType;
            this.clientId = clientId;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserType() {
            return userType;
        }
    }

    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, JsonObject> groups = new LinkedHashMap<>();
    private final Map<String, JsonObject> schools = new LinkedHashMap<>();
    private final Map<String, JsonObject> apps = new LinkedHashMap<>();
    private final List<JsonObject> members = new ArrayList<>();
    private final List<JsonObject> groupApps = new ArrayList<>();
    private final List<JsonObject> versions = new ArrayList<>();
    final List<JsonObject> messages = new ArrayList<>();
    /** Campuses and grade types of each school (SchoolGradeType: id, schoolId, name, type), from the seed. */
    final List<JsonObject> campuses = new ArrayList<>();
    final List<JsonObject> gradeTypes = new ArrayList<>();
    /** Teaching time periods of each school (TeachingTime with schoolId), from the seed. */
    final List<JsonObject> teachingTimes = new ArrayList<>();
    /** Audience tags (VisibleTag, with their users under "users"), added by VisibleTagEndpoints. */
    final List<JsonObject> visibleTags = new ArrayList<>();
    /** Screen place categories of each school (SchoolScreenCategory), from the seed. */
    final List<JsonObject> screenCategories = new ArrayList<>();
    /** School columns (SchoolColumn: uniqueId, columnName, schoolId), from the seed. */
    final List<JsonObject> schoolColumns = new ArrayList<>();
    /** Patrol items of each school (categories with children: uniqueId, name, schoolId), from the seed (PatrolEndpoints). */
    final List<JsonObject> patrolItems = new ArrayList<>();
    /** Commendation levels, certificate templates and positional titles of the schools (CommendEndpoints). */
    final List<JsonObject> commendLevels = new ArrayList<>();
    final List<JsonObject> commendTemplates = new ArrayList<>();
    final List<JsonObject> positionalTitles = new ArrayList<>();
    /** Attendance time periods and types of each school, the sign-in radius of each school (from the seed) and the attendance records stored (AttendanceEndpoints). */
    final List<JsonObject> attendanceTimes = new ArrayList<>();
    final List<JsonObject> attendanceTypes = new ArrayList<>();
    final List<JsonObject> signInRanges = new ArrayList<>();
    final List<JsonObject> attendanceRecords = new ArrayList<>();
    /** Uploaded files by file id: their bytes (UploadEndpoints). */
    final Map<String, byte[]> uploads = new LinkedHashMap<>();
    /** Campus-card accounts (userUniqueId, balance) and their trade records (PaymentEndpoints), from the seed. */
    final List<JsonObject> cardAccounts = new ArrayList<>();
    final List<JsonObject> tradeRecords = new ArrayList<>();
    /** Work order reminder offsets of each school and the approvers of each place (WorkOrderEndpoints), from the seed. */
    final List<JsonObject> workOrderRemindTimes = new ArrayList<>();
    final List<JsonObject> placeApprovers = new ArrayList<>();
    /** Class evaluation schemes of the schools, their records and class remarks; student evaluation categories (EvaluationEndpoints). */
    final List<JsonObject> appraiseSchemes = new ArrayList<>();
    final List<JsonObject> appraiseRecords = new ArrayList<>();
    final List<JsonObject> classRemarks = new ArrayList<>();
    final List<JsonObject> studentEvaluationCategories = new ArrayList<>();
    /** Top-up orders /payment/deposit created (PaymentEndpoints). */
    final List<JsonObject> payOrders = new ArrayList<>();
    /** The newest SMS code issued to each mobile (SmsEndpoints); a code that was used is removed. */
    final Map<String, String> smsCodes = new HashMap<>();
    /** WeChat auth codes and the WeChat account (unionId) each names (AccountEndpoints). */
    final Map<String, String> wechatCodes = new HashMap<>();
    /** Vote items and survey questions saved before their message names them (VoteEndpoints), by unique id. */
    final Map<String, JsonObject> voteItems = new LinkedHashMap<>();
    final Map<String, JsonObject> questionItems = new LinkedHashMap<>();
    /** Categories of an app in a school (schoolId, appType, uniqueId, name): approval and leave types (LeaveEndpoints), from the seed. */
    final List<JsonObject> metas = new ArrayList<>();
    /** Homework answers handed in (HomeworkEndpoints: type 10061, workUuid names the homework). */
    final List<JsonObject> homeworkAnswers = new ArrayList<>();
    /** Each school's homework grade scale (AppraiseRecord with its schoolId), from the seed. */
    final List<JsonObject> homeworkAppraises = new ArrayList<>();
    private final JsonObject userTypeNames;
    private final JsonObject roleNames;
    private final JsonObject groupTypeNames;
    private final Map<String, Session> sessions = new HashMap<>();
    final int pageSize;
    private long lastId;

    private ServerState(JsonObject seed) {
        for (JsonObject s : objects(seed, "schools")) {
            schools.put(str(s, "schoolId"), s);
        }
        for (JsonObject g : objects(seed, "groups")) {
            groups.put(str(g, "groupNo"), g);
            lastId = Math.max(lastId, num(g, "id"));
        }
        for (JsonObject u : objects(seed, "users")) {
            // Every user has an avatar: the default one until the user sets one. A user who has not
            // finished the first login (status "2") has none until one is set there.
            if (str(u, "avatar") == null && !"2".equals(str(u, "status"))) {
                u.addProperty("avatar", FileEndpoints.DEFAULT_AVATAR);
            }
            users.put(str(u, "userId"), u);
            lastId = Math.max(lastId, num(u, "id"));
        }
        for (JsonObject a : objects(seed, "apps")) {
            apps.put(str(a, "type"), a);
            lastId = Math.max(lastId, num(a, "id"));
        }
        members.addAll(objects(seed, "members"));
        groupApps.addAll(objects(seed, "groupApps"));
        versions.addAll(objects(seed, "versions"));
        for (JsonObject m : objects(seed, "messages")) {
            messages.add(m);
            lastId = Math.max(lastId, num(m, "id"));
        }
        userTypeNames = seed.has("userTypeNames") ? seed.getAsJsonObject("userTypeNames") : new JsonObject();
        roleNames = seed.has("roleNames") ? seed.getAsJsonObject("roleNames") : new JsonObject();
        groupTypeNames = seed.has("groupTypeNames") ? seed.getAsJsonObject("groupTypeNames") : new JsonObject();
        pageSize = seed.has("pageSize") ? seed.get("pageSize").getAsInt() : 20;
        campuses.addAll(objects(seed, "campuses"));
        gradeTypes.addAll(objects(seed, "gradeTypes"));
        teachingTimes.addAll(objects(seed, "teachingTimes"));
        screenCategories.addAll(objects(seed, "screenCategories"));
        schoolColumns.addAll(objects(seed, "schoolColumns"));
        patrolItems.addAll(objects(seed, "patrolItems"));
        commendLevels.addAll(objects(seed, "commendLevels"));
        commendTemplates.addAll(objects(seed, "commendTemplates"));
        positionalTitles.addAll(objects(seed, "positionalTitles"));
        attendanceTimes.addAll(objects(seed, "attendanceTimes"));
        attendanceTypes.addAll(objects(seed, "attendanceTypes"));
        signInRanges.addAll(objects(seed, "signInRanges"));
        cardAccounts.addAll(objects(seed, "cardAccounts"));
        tradeRecords.addAll(objects(seed, "tradeRecords"));
        workOrderRemindTimes.addAll(objects(seed, "workOrderRemindTimes"));
        placeApprovers.addAll(objects(seed, "placeApprovers"));
        appraiseSchemes.addAll(objects(seed, "appraiseSchemes"));
        studentEvaluationCategories.addAll(objects(seed, "studentEvaluationCategories"));
        metas.addAll(objects(seed, "metas"));
        homeworkAppraises.addAll(objects(seed, "homeworkAppraises"));
        uploads.put(FileEndpoints.DEFAULT_AVATAR, FileEndpoints.placeholderPng());
    }

    public static ServerState load(String seedPath) throws IOException {
        InputStream in = null;
        if (seedPath != null) {
            in = new FileInputStream(seedPath);
        } else {
            File file = new File(System.getProperty("user.dir"), SEED_PATH);
            if (file.isFile()) {
                in = new FileInputStream(file);
            } else {
                in = ServerState.class.getResourceAsStream("seed.json");
            }
        }
        if (in == null) {
            throw new IOException("seed.json not found: set -D" + SEED_PROPERTY
                    + " or run from the project directory");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new ServerState(new JsonParser().parse(reader).getAsJsonObject());
        }
    }

    // ---- sessions ----

    Session newSession(String userId, String userType, String clientId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        Session s = new Session(token, userId, userType, clientId);
        sessions.put(token, s);
        return s;
    }

    Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    /** The user type a request acts as: its userType header when the user has it, else the login's. */
    String typeOf(StandInRequest r) {
        String t = r.header("userType");
        if (t != null && userTypes(r.session.userId).containsKey(t)) {
            return t;
        }
        return r.session.userType;
    }

    long nextId() {
        return ++lastId;
    }

    // ---- lookups ----

    JsonObject user(String userId) {
        return userId == null ? null : users.get(userId);
    }

    /** The user an app-side key names: user id, account, mobile, unique id or numeric id. */
    JsonObject findUser(String key) {
        if (key == null) {
            return null;
        }
        for (JsonObject u : users.values()) {
            if (key.equals(str(u, "userId")) || key.equals(str(u, "account")) || key.equals(str(u, "mobile"))
                    || key.equals(str(u, "uniqueId")) || key.equals(str(u, "id"))) {
                return u;
            }
        }
        return null;
    }

    /** The user who logs in with this account name or mobile; users without a password have no login. */
    JsonObject findAccount(String account) {
        for (JsonObject u : users.values()) {
            if (str(u, "password") != null
                    && (account.equals(str(u, "account")) || account.equals(str(u, "mobile")))) {
                return u;
            }
        }
        return null;
    }

    JsonObject group(String groupNo) {
        return groupNo == null ? null : groups.get(groupNo);
    }

    JsonObject school(String schoolId) {
        return schoolId == null ? null : schools.get(schoolId);
    }

    Iterable<JsonObject> groups() {
        return groups.values();
    }

    /** Adds a group or replaces the one with its groupNo. */
    void putGroup(JsonObject g) {
        groups.put(str(g, "groupNo"), g);
    }

    /** Removes a group and its memberships. */
    void removeGroup(String groupNo) {
        groups.remove(groupNo);
        for (int i = members.size() - 1; i >= 0; i--) {
            if (groupNo.equals(str(members.get(i), "groupNo"))) {
                members.remove(i);
            }
        }
    }

    void addMember(JsonObject m) {
        members.add(m);
    }

    JsonObject app(String type) {
        return type == null ? null : apps.get(type);
    }

    Iterable<JsonObject> users() {
        return users.values();
    }

    Iterable<JsonObject> apps() {
        return apps.values();
    }

    List<JsonObject> versions() {
        return versions;
    }

    /** The user's types in seed order, each with its display name: LoginResult/UserTypeMap.userAllTypes. */
    LinkedHashMap<String, String> userTypes(String userId) {
        LinkedHashMap<String, String> types = new LinkedHashMap<>();
        for (JsonObject m : members) {
            if (userId.equals(str(m, "userId")) && !types.containsKey(str(m, "userType"))) {
                types.put(str(m, "userType"), typeName(str(m, "userType")));
            }
        }
        return types;
    }

    String typeName(String userType) {
        return userTypeNames.has(userType) ? userTypeNames.get(userType).getAsString() : userType;
    }

    /** The name the seed gives a member role, or null for a role it does not name. */
    String roleName(String role) {
        return role != null && roleNames.has(role) ? roleNames.get(role).getAsString() : null;
    }

    String groupTypeName(String type) {
        return type != null && groupTypeNames.has(type) ? groupTypeNames.get(type).getAsString() : type;
    }

    List<JsonObject> membershipsOf(String userId, String userType) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : members) {
            if (userId.equals(str(m, "userId")) && (userType == null || userType.equals(str(m, "userType")))) {
                list.add(m);
            }
        }
        return list;
    }

    List<JsonObject> membersOf(String groupNo) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : members) {
            if (groupNo.equals(str(m, "groupNo"))) {
                list.add(m);
            }
        }
        return list;
    }

    JsonObject membership(String groupNo, String userId, String userType) {
        for (JsonObject m : membershipsOf(userId, userType)) {
            if (groupNo.equals(str(m, "groupNo"))) {
                return m;
            }
        }
        return null;
    }

    List<String> groupNosOf(String userId, String userType) {
        List<String> list = new ArrayList<>();
        for (JsonObject m : membershipsOf(userId, userType)) {
            if (!list.contains(str(m, "groupNo"))) {
                list.add(str(m, "groupNo"));
            }
        }
        return list;
    }

    /** Groups whose parentId is this group (the teams of a class have type "10"). */
    List<JsonObject> childGroups(String groupNo) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : groups.values()) {
            if (groupNo.equals(str(g, "parentId"))) {
                list.add(g);
            }
        }
        return list;
    }

    boolean appVisibleTo(JsonObject app, String userType) {
        String range = str(app, "visibleRange");
        if (range == null) {
            return true;
        }
        for (String t : range.split(",")) {
            if (t.trim().equals(userType)) {
                return true;
            }
        }
        return false;
    }

    List<JsonObject> groupAppsOf(String groupNo) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : groupApps) {
            if (groupNo.equals(str(r, "groupNo"))) {
                list.add(r);
            }
        }
        return list;
    }

    // ---- views (JSON the app parses) ----

    /** UserInfo2 of a user acting as userType; with relatives, a parent's children and a student's parents. */
    JsonObject userView(JsonObject u, String userType, boolean withRelatives) {
        JsonObject o = new JsonObject();
        copy(u, o, "id", "userId", "name", "avatar", "sex", "mobile", "birthday", "email", "nation", "pinyin",
                "studentNo", "studentCode", "rongCloudUserUniqueId", "qrcode");
        o.addProperty("userUniqueId", str(u, "uniqueId"));
        if (userType != null) {
            o.addProperty("userType", userType);
            o.addProperty("typeName", typeName(userType));
        }
        String userId = str(u, "userId");
        JsonArray subjects = new JsonArray();
        List<String> named = new ArrayList<>();
        for (JsonObject m : membershipsOf(userId, userType)) {
            if (str(m, "subject") != null && !named.contains(str(m, "subject"))) {
                named.add(str(m, "subject"));
                JsonObject s = new JsonObject();
                s.addProperty("name", str(m, "subject"));
                s.addProperty("subjectName", str(m, "subject"));
                JsonObject g = group(str(m, "groupNo"));
                if (g != null && str(g, "schoolId") != null) {
                    s.addProperty("schoolId", Integer.parseInt(str(g, "schoolId")));
                }
                subjects.add(s);
            }
        }
        if (subjects.size() > 0) {
            o.add("subjects", subjects);
        }
        if (withRelatives && "3".equals(userType)) {
            JsonArray children = new JsonArray();
            for (JsonElement c : array(u, "children")) {
                JsonObject child = user(c.getAsString());
                if (child != null) {
                    JsonObject cv = userView(child, "4", false);
                    // The child's class (UserInfo2.group): the app opens the child's card in it.
                    List<String> classes = groupNosOf(str(child, "userId"), "4");
                    if (!classes.isEmpty()) {
                        cv.addProperty("groupNo", classes.get(0));
                        cv.add("group", groupView(group(classes.get(0)), null, null));
                    }
                    children.add(cv);
                }
            }
            o.add("children", children);
        }
        if (withRelatives && "4".equals(userType)) {
            JsonArray parents = new JsonArray();
            for (JsonObject p : users.values()) {
                for (JsonElement c : array(p, "children")) {
                    if (c.getAsString().equals(userId)) {
                        parents.add(userView(p, "3", false));
                    }
                }
            }
            o.add("parents", parents);
        }
        return o;
    }

    /** GroupUser: the user as member m of a group. */
    JsonObject groupUserView(JsonObject m) {
        JsonObject u = user(str(m, "userId"));
        String userType = str(m, "userType");
        if (u == null) {
            throw new IllegalStateException("seed: member of no user: " + m);
        }
        JsonObject o = userView(u, userType, true);
        JsonObject g = group(str(m, "groupNo"));
        o.addProperty("groupNo", str(m, "groupNo"));
        if (g != null) {
            o.addProperty("groupName", str(g, "name"));
        }
        copy(m, o, "role");
        o.addProperty("userTypeName", typeName(userType));
        o.addProperty("isHeadTreacher", "1".equals(str(m, "headTeacher")) ? "1" : "0");
        if ("4".equals(userType)) {
            JsonObject info = new JsonObject();
            copy(u, info, "studentNo", "studentCode");
            o.add("studentInfo", info);
        }
        return o;
    }

    /** GroupInfo, with the viewer's role in it when the viewer is a member. */
    JsonObject groupView(JsonObject g, String viewerId, String viewerType) {
        JsonObject o = g.deepCopy();
        String groupNo = str(g, "groupNo");
        List<JsonObject> list = membersOf(groupNo);
        o.addProperty("memberCount", list.size());
        JsonArray admins = new JsonArray();
        for (JsonObject m : list) {
            if ("1".equals(str(m, "admin"))) {
                admins.add(userView(user(str(m, "userId")), str(m, "userType"), false));
            }
        }
        o.add("admins", admins);
        JsonObject school = schools.get(str(g, "schoolId"));
        if (school != null) {
            JsonObject area = school.deepCopy();
            area.remove("schoolId");
            o.add("school", area);
            if (!o.has("schoolTypeName")) {
                copyAs(school, "typeName", o, "schoolTypeName");
            }
        }
        JsonObject mine = viewerId == null ? null : membership(groupNo, viewerId, viewerType);
        if (mine != null && str(mine, "role") != null) {
            o.addProperty("role", str(mine, "role"));
        }
        return o;
    }

    /** AppInfo as the seed gives it, with its appId. */
    JsonObject appView(JsonObject app) {
        JsonObject o = app.deepCopy();
        // The app's id is its type code: groupAppRelations name apps by it (AppShortcut.appType).
        o.addProperty("appId", str(app, "type"));
        return o;
    }

    /** AppShortcut: an app offered in a group (action "2": the "+" panel). */
    JsonObject groupAppView(JsonObject r) {
        JsonObject o = new JsonObject();
        String uuid = str(r, "groupNo") + "-" + str(r, "appType") + "-" + str(r, "action");
        o.addProperty("id", groupApps.indexOf(r) + 1);
        o.addProperty("uuid", uuid);
        o.addProperty("groupNo", str(r, "groupNo"));
        o.addProperty("appType", str(r, "appType"));
        o.addProperty("action", num(r, "action"));
        o.addProperty("sort", num(r, "sort"));
        return o;
    }

    /** Notice: a feed message with its group, sender, counts, likes and comments computed. */
    JsonObject noticeView(JsonObject msg) {
        JsonObject o = msg.deepCopy();
        for (String internal : new String[]{"agrees", "comments", "reads", "sendGroups", "fromUserType"}) {
            o.remove(internal);
        }
        if (!o.has("isDeleted")) {
            o.addProperty("isDeleted", "0");
        }
        if (!o.has("gmtModified")) {
            copyAs(msg, "gmtCreate", o, "gmtModified");
        }
        String groupNo = str(msg, "groupNo");
        JsonObject g = group(groupNo);
        if (g != null) {
            o.add("group", groupView(g, null, null));
        }
        JsonArray sendGroups = new JsonArray();
        for (String no : groupNosOfMessage(msg)) {
            JsonObject sg = group(no);
            if (sg != null) {
                sendGroups.add(groupView(sg, null, null));
            }
        }
        o.add("sendGroups", sendGroups);
        String fromUserId = str(msg, "fromUserId");
        JsonObject sender = groupNo == null ? null : membership(groupNo, fromUserId, str(msg, "fromUserType"));
        if (sender != null) {
            o.add("fromGroupUser", groupUserView(sender));
        } else if (user(fromUserId) != null) {
            o.add("fromGroupUser", userView(user(fromUserId), str(msg, "fromUserType"), false));
        }
        JsonObject app = app(str(msg, "type"));
        if (app != null) {
            o.add("appInfo", appView(app));
        }
        JsonArray agrees = new JsonArray();
        for (JsonElement a : array(msg, "agrees")) {
            JsonObject u = user(a.getAsString());
            if (u != null) {
                JsonObject v = new JsonObject();
                v.addProperty("userId", str(u, "userId"));
                v.addProperty("name", str(u, "name"));
                copy(u, v, "avatar");
                v.addProperty("msgUuid", str(msg, "msgUuid"));
                agrees.add(v);
            }
        }
        o.add("agrees", agrees);
        o.addProperty("agreeNum", agrees.size());
        JsonArray comments = new JsonArray();
        for (JsonElement c : array(msg, "comments")) {
            JsonObject src = c.getAsJsonObject();
            JsonObject v = src.deepCopy();
            v.addProperty("msgUuid", str(msg, "msgUuid"));
            JsonObject u = user(str(src, "fromUserId"));
            if (u != null) {
                v.addProperty("fromUserName", str(u, "name"));
                copyAs(u, "avatar", v, "fromUserAvatar");
                JsonObject m = groupNo == null ? null : membership(groupNo, str(u, "userId"), str(src, "userType"));
                v.add("fromGroupUser", m != null ? groupUserView(m) : userView(u, str(src, "userType"), false));
            }
            comments.add(v);
        }
        o.add("comments", comments);
        o.addProperty("commentNum", comments.size());
        o.addProperty("readNum", array(msg, "reads").size());
        HomeworkEndpoints.addLinks(this, msg, o);
        return o;
    }

    /** The groups a message went to: its groupNo and its sendGroups. */
    List<String> groupNosOfMessage(JsonObject msg) {
        List<String> list = new ArrayList<>();
        if (str(msg, "groupNo") != null) {
            list.add(str(msg, "groupNo"));
        }
        for (JsonElement e : array(msg, "sendGroups")) {
            if (!list.contains(e.getAsString())) {
                list.add(e.getAsString());
            }
        }
        return list;
    }

    // ---- JSON and time helpers ----

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return null;
        }
        return e.getAsString();
    }

    static long num(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return 0;
        }
        try {
            return e.getAsLong();
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    static JsonArray array(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static List<JsonObject> objects(JsonObject o, String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array(o, name)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    static void copy(JsonObject from, JsonObject to, String... names) {
        for (String n : names) {
            copyAs(from, n, to, n);
        }
    }

    static void copyAs(JsonObject from, String name, JsonObject to, String as) {
        JsonElement e = from.get(name);
        if (e != null && !e.isJsonNull()) {
            to.add(as, e.deepCopy());
        }
    }

    static String formatTime(long millis) {
        return new SimpleDateFormat(TIME_FORMAT).format(new Date(millis));
    }

    /** Milliseconds of a "yyyy-MM-dd HH:mm:ss" time (the JVM's time zone), 0 when absent or bad. */
    static long parseTime(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(TIME_FORMAT).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
