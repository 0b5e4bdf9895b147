// Stand-in for the app's backend (not part of the app): class and student evaluation.
// EvaluationApi: a school's class evaluation scheme (seed "appraiseSchemes": the category code that
// picks the app's rating mode, the star count, the item level and the items) is listed by
// /evaluation/class/listSchoolAppraiseItem; /evaluation/class/columns lists the school's classes by
// grade (columnType "class") or the scheme's items ("item") with each class's total of the day;
// /evaluation/class/column/result answers one class with its items (groupNo) or one item with the
// classes (itemUuid), each carrying the record of the day; /evaluation/save/class/record stores
// records (score, stars or excellence, per class, item and day; a record's uuid names it again).
// Class remarks are notices of a class about one item: /evaluation/save/class/remark stores one,
// /evaluation/query/class/remark lists a class's (newest first, older than the timestamp, on the
// day when a date is given) and /evaluation/modify/class/remark deletes one (isDeleted "1").
// A team's evaluation list is /message/query/specify/list with appType 1001 (other apps' lists go to
// the handler registered before). EvaluationApi2: /evaluation/student/category answers the school's praise and improvement
// categories with their medals (seed "studentEvaluationCategories", kind "praise"/"improvement").
package com.lorrevia.cxiao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

final class EvaluationEndpoints {

    private static final String DAY = "yyyy-MM-dd";

    private EvaluationEndpoints() {
    }

    static void register(StandInServer server) {
        final StandInServer.Endpoint specify = server.endpoint("/message/query/specify/list");
        server.route("POST", "/message/query/specify/list", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                if ("1001".equals(r.field("appType")) || specify == null) {
                    return teamEvaluations(state, r);
                }
                return specify.handle(state, r);
            }
        });
        server.route("GET", "/evaluation/class/listSchoolAppraiseItem", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                JsonObject scheme = scheme(state, r.query("schoolId"));
                if (scheme == null) {
                    return StandInReply.fail(StandInReply.NOT_FOUND, "no evaluation items for school " + r.query("schoolId"));
                }
                JsonObject body = head(scheme);
                JsonArray items = new JsonArray();
                for (JsonObject item : ServerState.objects(scheme, "items")) {
                    items.add(item.deepCopy());
                }
                body.add("appraiseItems", items);
                return StandInReply.ok(body);
            }
        });
        server.route("GET", "/evaluation/class/columns", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                String schoolId = r.query("schoolId");
                JsonObject scheme = scheme(state, schoolId);
                if (scheme == null) {
                    return StandInReply.fail(StandInReply.NOT_FOUND, "no evaluation items for school " + schoolId);
                }
                String day = day(r.query("date"));
                JsonObject body = new JsonObject();
                body.addProperty("itemLevel", ServerState.num(scheme, "itemLevel"));
                if ("item".equals(r.query("columnType"))) {
                    JsonArray items = new JsonArray();
                    for (JsonObject item : ServerState.objects(scheme, "items")) {
                        items.add(item.deepCopy());
                    }
                    body.add("items", items);
                } else {
                    JsonArray classes = new JsonArray();
                    for (JsonObject g : state.groups()) {
                        if (!"2".equals(ServerState.str(g, "type")) || !schoolId.equals(ServerState.str(g, "schoolId"))) {
                            continue;
                        }
                        String grade = ServerState.str(g, "gradeName");
                        JsonObject category = null;
                        for (JsonElement e : classes) {
                            if (grade != null && grade.equals(ServerState.str(e.getAsJsonObject(), "categoryName"))) {
                                category = e.getAsJsonObject();
                            }
                        }
                        if (category == null) {
                            category = new JsonObject();
                            category.addProperty("categoryName", grade);
                            category.add("groups", new JsonArray());
                            classes.add(category);
                        }
                        JsonObject group = classView(g);
                        String total = total(state, ServerState.str(g, "groupNo"), day);
                        if (total != null) {
                            group.addProperty("remark", total);
                        }
                        category.getAsJsonArray("groups").add(group);
                    }
                    body.add("classes", classes);
                }
                return StandInReply.ok(body);
            }
        });
        server.route("GET", "/evaluation/class/column/result", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                JsonObject scheme = scheme(state, r.query("schoolId"));
                if (scheme == null) {
                    return StandInReply.fail(StandInReply.NOT_FOUND, "no evaluation items for school " + r.query("schoolId"));
                }
                String day = day(r.query("date"));
                String groupNo = r.query("groupNo");
                String itemUuid = r.query("itemUuid");
                if (groupNo != null) {
                    JsonObject g = state.group(groupNo);
                    if (g == null) {
                        return StandInReply.fail(StandInReply.NOT_FOUND, "no group " + groupNo);
                    }
                    return StandInReply.ok(groupResult(state, scheme, g, day, null));
                }
                JsonObject item = item(scheme, itemUuid);
                if (item == null) {
                    return StandInReply.fail(StandInReply.NOT_FOUND, "no evaluation item " + itemUuid);
                }
                return StandInReply.ok(itemResult(state, scheme, item, day, null));
            }
        });
        server.route("POST", "/evaluation/save/class/record", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                return saveRecords(state, r);
            }
        });
        server.route("POST", "/evaluation/save/class/remark", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                return saveRemark(state, r);
            }
        });
        server.route("POST", "/evaluation/query/class/remark", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                String groupNo = r.field("groupNo");
                if (groupNo == null) {
                    return StandInReply.fail(StandInReply.BAD_REQUEST, "groupNo is missing");
                }
                String day = r.field("date") == null ? null : day(r.field("date"));
                long before = r.field("timestamp") == null ? Long.MAX_VALUE : Long.parseLong(r.field("timestamp"));
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject m : state.classRemarks) {
                    long at = ServerState.parseTime(ServerState.str(m, "gmtCreate"));
                    if (groupNo.equals(ServerState.str(m, "groupNo")) && !"1".equals(ServerState.str(m, "isDeleted"))
                            && at < before && (day == null || day.equals(ServerState.str(m, "date")))) {
                        found.add(0, m);
                    }
                }
                JsonArray remarks = new JsonArray();
                for (int i = 0; i < found.size() && i < state.pageSize; i++) {
                    remarks.add(remarkView(state, found.get(i)));
                }
                JsonObject body = new JsonObject();
                body.add("remarks", remarks);
                return StandInReply.ok(body);
            }
        });
        server.route("POST", "/evaluation/modify/class/remark", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                JsonObject remark = null;
                for (JsonObject m : state.classRemarks) {
                    if (m.get("uuid").getAsString().equals(r.field("uuid"))) {
                        remark = m;
                    }
                }
                if (remark == null) {
                    return StandInReply.fail(StandInReply.NOT_FOUND, "no remark " + r.field("uuid"));
                }
                if (!r.session.userId.equals(ServerState.str(remark, "fromUserId"))) {
                    return StandInReply.fail(StandInReply.FORBIDDEN, "not the author of remark " + r.field("uuid"));
                }
                if (r.field("isDeleted") != null) {
                    remark.addProperty("isDeleted", r.field("isDeleted"));
                }
                JsonObject body = new JsonObject();
                body.add("remark", remarkView(state, remark));
                return StandInReply.ok(body);
            }
        });
        server.route("POST", "/evaluation/student/category", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                String schoolId = r.field("schoolId");
                if (schoolId == null && state.group(r.field("groupNo")) != null) {
                    schoolId = ServerState.str(state.group(r.field("groupNo")), "schoolId");
                }
                if (schoolId == null) {
                    return StandInReply.fail(StandInReply.BAD_REQUEST, "schoolId or groupNo is missing");
                }
                JsonArray praise = new JsonArray();
                JsonArray improvement = new JsonArray();
                for (JsonObject c : state.studentEvaluationCategories) {
                    if (!schoolId.equals(ServerState.str(c, "schoolId"))) {
                        continue;
                    }
                    JsonObject o = c.deepCopy();
                    o.remove("schoolId");
                    o.remove("kind");
                    ("improvement".equals(ServerState.str(c, "kind")) ? improvement : praise).add(o);
                }
                JsonObject body = new JsonObject();
                body.add("praiseCategories", praise);
                body.add("improvementCategories", improvement);
                return StandInReply.ok(body);
            }
        });
    }

    /**
     * /message/query/specify/list for app 1001 (a team's evaluation list): the student evaluations
     * (1001, 1035) that went to the team or to one of its members, newest first, older than
     * paginationTime.
     */
    private static StandInReply teamEvaluations(ServerState state, StandInRequest r) {
        JsonObject team = state.group(r.field("groupNo"));
        if (team == null) {
            return StandInReply.fail(StandInReply.NOT_FOUND, "no group " + r.field("groupNo"));
        }
        String teamNo = ServerState.str(team, "groupNo");
        List<String> mine = state.groupNosOf(r.session.userId, null);
        if (!mine.contains(teamNo) && !mine.contains(ServerState.str(team, "parentId"))) {
            return StandInReply.fail(StandInReply.FORBIDDEN, "not a member of group " + teamNo);
        }
        List<String> members = new ArrayList<>();
        for (JsonObject m : ServerState.objects(team, "teamMembers")) {
            members.add(ServerState.str(m, "userId"));
        }
        long before = ServerState.num(r.body(), "paginationTime");
        JsonArray list = new JsonArray();
        for (int i = state.messages.size() - 1; i >= 0 && list.size() < state.pageSize; i--) {
            JsonObject m = state.messages.get(i);
            String type = ServerState.str(m, "type");
            if (!"1001".equals(type) && !"1035".equals(type) || "1".equals(ServerState.str(m, "isDeleted"))
                    || before != 0 && ServerState.parseTime(ServerState.str(m, "gmtCreate")) >= before) {
                continue;
            }
            boolean about = false;
            for (JsonElement e : ServerState.array(m, "teamGroupNoList")) {
                about |= teamNo.equals(e.getAsString());
            }
            for (JsonElement e : ServerState.array(m, "noticeUserIdList")) {
                about |= members.contains(e.getAsString());
            }
            if (about) {
                list.add(state.noticeView(m));
            }
        }
        JsonObject body = new JsonObject();
        body.add("messages", list);
        return StandInReply.ok(body);
    }

    // ---- records ----

    private static StandInReply saveRecords(ServerState state, StandInRequest r) {
        JsonObject in = r.body();
        String day = day(null);
        JsonObject groupResult = in.has("groupResult") && in.get("groupResult").isJsonObject()
                ? in.getAsJsonObject("groupResult") : null;
        JsonObject itemResult = in.has("itemResult") && in.get("itemResult").isJsonObject()
                ? in.getAsJsonObject("itemResult") : null;
        if (groupResult != null && groupResult.has("group")) {
            JsonObject group = groupResult.getAsJsonObject("group");
            JsonObject g = state.group(ServerState.str(group, "groupNo"));
            if (g == null || !"2".equals(ServerState.str(g, "type"))) {
                return StandInReply.fail(StandInReply.NOT_FOUND, "no class " + ServerState.str(group, "groupNo"));
            }
            JsonObject scheme = scheme(state, ServerState.str(g, "schoolId"));
            List<String> saved = new ArrayList<>();
            for (JsonObject item : ServerState.objects(group, "items")) {
                StandInReply refused = store(state, r, scheme, g, item(scheme, ServerState.str(item, "uniqueId")),
                        item.has("appraiseRecord") ? item.getAsJsonObject("appraiseRecord") : null, day);
                if (refused != null) {
                    return refused;
                }
                saved.add(ServerState.str(item, "uniqueId"));
            }
            return StandInReply.ok(groupResult(state, scheme, g, day, saved));
        }
        if (itemResult != null && itemResult.has("item")) {
            JsonObject item = itemResult.getAsJsonObject("item");
            List<String> saved = new ArrayList<>();
            JsonObject scheme = null;
            JsonObject schemeItem = null;
            for (JsonObject group : ServerState.objects(item, "groups")) {
                JsonObject g = state.group(ServerState.str(group, "groupNo"));
                if (g == null || !"2".equals(ServerState.str(g, "type"))) {
                    return StandInReply.fail(StandInReply.NOT_FOUND, "no class " + ServerState.str(group, "groupNo"));
                }
                scheme = scheme(state, ServerState.str(g, "schoolId"));
                schemeItem = item(scheme, ServerState.str(item, "uniqueId"));
                StandInReply refused = store(state, r, scheme, g, schemeItem,
                        group.has("appraiseRecord") ? group.getAsJsonObject("appraiseRecord") : null, day);
                if (refused != null) {
                    return refused;
                }
                saved.add(ServerState.str(g, "groupNo"));
            }
            if (schemeItem == null) {
                return StandInReply.fail(StandInReply.BAD_REQUEST, "no class to evaluate");
            }
            return StandInReply.ok(itemResult(state, scheme, schemeItem, day, saved));
        }
        return StandInReply.fail(StandInReply.BAD_REQUEST, "neither groupResult nor itemResult");
    }

    /** Stores one record; answers the refusal, or null when stored. */
    private static StandInReply store(ServerState state, StandInRequest r, JsonObject scheme, JsonObject g,
                                      JsonObject item, JsonObject in, String day) {
        String groupNo = ServerState.str(g, "groupNo");
        if (scheme == null || item == null) {
            return StandInReply.fail(StandInReply.NOT_FOUND, "no such evaluation item of the school");
        }
        if (!"2".equals(state.typeOf(r)) || !state.groupNosOf(r.session.userId, "2").contains(ServerState.str(g, "parentId"))
                && !state.groupNosOf(r.session.userId, "2").contains(groupNo)) {
            return StandInReply.fail(StandInReply.FORBIDDEN, "only the school's teachers evaluate its classes");
        }
        if (in == null) {
            return StandInReply.fail(StandInReply.BAD_REQUEST, "no appraiseRecord");
        }
        String itemUuid = ServerState.str(item, "uniqueId");
        JsonObject record = null;
        for (JsonObject rec : state.appraiseRecords) {
            if (ServerState.str(in, "uuid") != null ? ServerState.str(in, "uuid").equals(ServerState.str(rec, "uuid"))
                    : groupNo.equals(ServerState.str(rec, "groupNo")) && itemUuid.equals(ServerState.str(rec, "itemUuid"))
                    && day.equals(ServerState.str(rec, "date"))) {
                record = rec;
            }
        }
        if (record == null) {
            if (ServerState.str(in, "uuid") != null) {
                return StandInReply.fail(StandInReply.NOT_FOUND, "no record " + ServerState.str(in, "uuid"));
            }
            record = new JsonObject();
            record.addProperty("uuid", "rec-" + UUID.randomUUID().toString().replace("-", ""));
            record.addProperty("groupNo", groupNo);
            record.addProperty("itemUuid", itemUuid);
            record.addProperty("date", day);
            record.addProperty("categoryCode", ServerState.str(scheme, "appraiseCatagoryCode"));
            record.addProperty("starStyle", ServerState.str(scheme, "starStyle"));
            state.appraiseRecords.add(record);
        }
        ServerState.copy(in, record, "score", "starNum", "excellentType");
        record.addProperty("fromUserType", state.typeOf(r));
        return null;
    }

    private static JsonObject record(ServerState state, String groupNo, String itemUuid, String day) {
        for (JsonObject rec : state.appraiseRecords) {
            if (groupNo.equals(ServerState.str(rec, "groupNo")) && itemUuid.equals(ServerState.str(rec, "itemUuid"))
                    && day.equals(ServerState.str(rec, "date"))) {
                return rec;
            }
        }
        return null;
    }

    /** The sum of the class's scores (stars where an item is rated by stars) on the day; null if none. */
    private static String total(ServerState state, String groupNo, String day) {
        BigDecimal sum = null;
        for (JsonObject rec : state.appraiseRecords) {
            if (groupNo.equals(ServerState.str(rec, "groupNo")) && day.equals(ServerState.str(rec, "date"))) {
                String value = ServerState.str(rec, "score") != null ? ServerState.str(rec, "score") : ServerState.str(rec, "starNum");
                if (value != null) {
                    sum = (sum == null ? BigDecimal.ZERO : sum).add(new BigDecimal(value));
                }
            }
        }
        return sum == null ? null : sum.stripTrailingZeros().toPlainString();
    }

    // ---- views ----

    private static JsonObject head(JsonObject scheme) {
        JsonObject body = new JsonObject();
        body.addProperty("appraiseCatagoryCode", ServerState.str(scheme, "appraiseCatagoryCode"));
        body.addProperty("starStyle", ServerState.str(scheme, "starStyle"));
        body.addProperty("itemLevel", ServerState.num(scheme, "itemLevel"));
        return body;
    }

    private static JsonObject classView(JsonObject g) {
        JsonObject o = new JsonObject();
        ServerState.copy(g, o, "id", "groupNo", "name", "type", "schoolId", "gradeId", "gradeName");
        return o;
    }

    /** AppraiseResult.groupResult: the class with the scheme's items (only the saved ones when given). */
    private static JsonObject groupResult(ServerState state, JsonObject scheme, JsonObject g, String day, List<String> only) {
        JsonObject group = classView(g);
        JsonArray items = new JsonArray();
        for (JsonObject item : ServerState.objects(scheme, "items")) {
            String itemUuid = ServerState.str(item, "uniqueId");
            if (only != null && !only.contains(itemUuid)) {
                continue;
            }
            JsonObject o = item.deepCopy();
            JsonObject rec = record(state, ServerState.str(g, "groupNo"), itemUuid, day);
            if (rec != null) {
                o.add("appraiseRecord", rec.deepCopy());
            }
            items.add(o);
        }
        group.add("items", items);
        JsonObject result = new JsonObject();
        result.addProperty("date", day);
        result.add("group", group);
        String total = total(state, ServerState.str(g, "groupNo"), day);
        result.addProperty("totalScore", total == null ? "0" : total);
        JsonObject body = head(scheme);
        body.add("groupResult", result);
        return body;
    }

    /** AppraiseResult.itemResult: the item with the school's classes (only the saved ones when given). */
    private static JsonObject itemResult(ServerState state, JsonObject scheme, JsonObject item, String day, List<String> only) {
        JsonObject o = item.deepCopy();
        JsonArray groups = new JsonArray();
        for (JsonObject g : state.groups()) {
            String groupNo = ServerState.str(g, "groupNo");
            if (!"2".equals(ServerState.str(g, "type")) || !ServerState.str(scheme, "schoolId").equals(ServerState.str(g, "schoolId"))
                    || only != null && !only.contains(groupNo)) {
                continue;
            }
            JsonObject group = classView(g);
            JsonObject rec = record(state, groupNo, ServerState.str(item, "uniqueId"), day);
            if (rec != null) {
                group.add("appraiseRecord", rec.deepCopy());
            }
            groups.add(group);
        }
        o.add("groups", groups);
        JsonObject result = new JsonObject();
        result.add("item", o);
        JsonObject body = head(scheme);
        body.add("itemResult", result);
        return body;
    }

    private static JsonObject scheme(ServerState state, String schoolId) {
        for (JsonObject s : state.appraiseSchemes) {
            if (schoolId != null && schoolId.equals(ServerState.str(s, "schoolId"))) {
                return s;
            }
        }
        return null;
    }

    private static JsonObject item(JsonObject scheme, String uniqueId) {
        if (scheme == null || uniqueId == null) {
            return null;
        }
        for (JsonObject item : ServerState.objects(scheme, "items")) {
            if (uniqueId.equals(ServerState.str(item, "uniqueId"))) {
                return item;
            }
        }
        return null;
    }

    /** The day a date names ("yyyy-MM-dd", a GMT display time or epoch millis); today when absent. */
    static String day(String date) {
        SimpleDateFormat out = new SimpleDateFormat(DAY);
        if (date == null) {
            return out.format(new Date());
        }
        if (date.matches("\\d{9,}")) {
            return out.format(new Date(Long.parseLong(date)));
        }
        for (String pattern : new String[]{"EEE, dd MMM yyyy HH:mm:ss zzz", ServerState.TIME_FORMAT, DAY}) {
            try {
                SimpleDateFormat in = new SimpleDateFormat(pattern, Locale.US);
                if (pattern.startsWith("EEE")) {
                    in.setTimeZone(TimeZone.getTimeZone("GMT"));
                }
                return out.format(in.parse(date));
            } catch (ParseException e) {
                // next pattern
            }
        }
        return date;
    }

    // ---- remarks ----

    private static StandInReply saveRemark(ServerState state, StandInRequest r) {
        JsonObject in = r.body();
        String groupNo = r.field("groupNo");
        JsonObject g = state.group(groupNo);
        if (g == null || !"2".equals(ServerState.str(g, "type"))) {
            return StandInReply.fail(StandInReply.NOT_FOUND, "no class " + groupNo);
        }
        JsonObject scheme = scheme(state, ServerState.str(g, "schoolId"));
        if (item(scheme, r.field("appraiseItemUniqueId")) == null) {
            return StandInReply.fail(StandInReply.BAD_REQUEST, "no evaluation item " + r.field("appraiseItemUniqueId"));
        }
        JsonArray medias = ServerState.array(in, "medias");
        if (r.field("content") == null && medias.size() == 0) {
            return StandInReply.fail(StandInReply.BAD_REQUEST, "nothing to remark");
        }
        if (!"2".equals(state.typeOf(r)) || !state.groupNosOf(r.session.userId, "2").contains(ServerState.str(g, "parentId"))
                && !state.groupNosOf(r.session.userId, "2").contains(groupNo)) {
            return StandInReply.fail(StandInReply.FORBIDDEN, "only the school's teachers remark on its classes");
        }
        for (JsonElement e : medias) {
            String fileId = ServerState.str(e.getAsJsonObject(), "fileId");
            if (fileId != null && !state.uploads.containsKey(fileId)) {
                return StandInReply.fail(StandInReply.BAD_REQUEST, "no uploaded file " + fileId);
            }
        }
        JsonObject m = new JsonObject();
        String uuid = "rmk-" + UUID.randomUUID().toString().replace("-", "");
        m.addProperty("id", state.nextId());
        m.addProperty("uuid", uuid);
        m.addProperty("msgUuid", uuid);
        m.addProperty("groupNo", groupNo);
        m.addProperty("fromUserId", r.session.userId);
        m.addProperty("fromUserType", state.typeOf(r));
        ServerState.copy(in, m, "type", "title", "content", "medias", "appraiseItemUniqueId", "refId", "fromClientId");
        long now = System.currentTimeMillis();
        m.addProperty("gmtCreate", ServerState.formatTime(now));
        m.addProperty("date", new SimpleDateFormat(DAY).format(new Date(now)));
        state.classRemarks.add(m);
        JsonObject body = new JsonObject();
        body.add("remark", remarkView(state, m));
        return StandInReply.ok(body);
    }

    /** A remark as a RemarkItem: a notice of its class, named by uuid, with its item's name. */
    private static JsonObject remarkView(ServerState state, JsonObject m) {
        JsonObject o = state.noticeView(m);
        o.remove("date");
        JsonObject g = state.group(ServerState.str(m, "groupNo"));
        JsonObject item = g == null ? null : item(scheme(state, ServerState.str(g, "schoolId")), ServerState.str(m, "appraiseItemUniqueId"));
        if (item != null) {
            o.addProperty("appraiseItemName", ServerState.str(item, "name"));
        }
        return o;
    }
}
