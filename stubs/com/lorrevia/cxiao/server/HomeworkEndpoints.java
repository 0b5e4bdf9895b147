// Stand-in for the app's backend (not part of the app): homework. A homework is a message of type
// "1006" (published through /message/create); its card carries below-content links (markup nodes
// <parsing\{json}\parsing>) to hand in ("parsingHomeWorkCommit", or "parsingHomeWorkReCommitResult"
// with the keys of the answers already in) and to the results ("parsingHomeWorkCommitResult").
// An answer is /message/create with type "10061": msgUuid names the homework, studentUserUniqueId the
// pupil, and it needs a content or medias; it is kept in ServerState.homeworkAnswers (one per pupil,
// a second one replaces the first), not in the feeds. HomeworkApi: /message/query/specify/list lists
// the answers of a homework (all to the class's teachers, a parent or pupil only their own) with the
// school's grade scale (appraiseRecord, from the seed's homeworkAppraises); /homeWorkOnline/query/work/num
// counts them; /save/work/evaluate grades one (teachers of the class, an item of the scale);
// /query/evaluate/isopen tells whether the school grades online homework; /query/work/info lists the
// pupils who handed in and those who did not.
package com.lorrevia.cxiao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

final class HomeworkEndpoints {

    static final String HOMEWORK = "1006";
    static final String ANSWER = "10061";

    private HomeworkEndpoints() {
    }

    /**
     * Call after the other areas: wraps the /message/create and /message/query/specify/list
     * registered before (for other types) with the homework answers' ones.
     */
    static void register(StandInServer server) {
        final StandInServer.Endpoint create = server.endpoint("/message/create");
        server.route("POST", "/message/create", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                return ANSWER.equals(r.field("type")) ? answer(state, r) : create.handle(state, r);
            }
        });
        final StandInServer.Endpoint specify = server.endpoint("/message/query/specify/list");
        server.route("POST", "/message/query/specify/list", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                if (ANSWER.equals(r.field("appType"))) {
                    return answers(state, r);
                }
                return specify != null ? specify.handle(state, r)
                        : StandInReply.fail(StandInReply.NOT_FOUND, "no list of app type " + r.field("appType"));
            }
        });
        server.route("POST", "/homeWorkOnline/query/work/num", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                JsonObject work = homework(state, r.field("msgUuid"));
                if (work == null) {
                    return StandInReply.fail(StandInReply.NOT_FOUND, "no homework " + r.field("msgUuid"));
                }
                JsonObject record = new JsonObject();
                record.addProperty("msgUuid", ServerState.str(work, "msgUuid"));
                record.addProperty("title", answersOf(state, work).size() + "/" + pupilsOf(state, work).size());
                JsonObject body = new JsonObject();
                body.add("record", record);
                return StandInReply.ok(body);
            }
        });
        server.route("POST", "/homeWorkOnline/save/work/evaluate", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                return grade(state, r);
            }
        });
        server.route("POST", "/homeWorkOnline/query/evaluate/isopen", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                String schoolId = r.query("schoolId");
                if (state.school(schoolId) == null) {
                    return StandInReply.fail(StandInReply.NOT_FOUND, "no school " + schoolId);
                }
                JsonObject open = new JsonObject();
                open.addProperty("schoolId", schoolId);
                open.addProperty("isDeleted", scale(state, schoolId) != null ? "0" : "1");
                JsonObject body = new JsonObject();
                body.add("isOpen", open);
                return StandInReply.ok(body);
            }
        });
        server.route("POST", "/homeWorkOnline/query/work/info", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                JsonObject work = homework(state, r.field("msgUuid"));
                if (work == null) {
                    return StandInReply.fail(StandInReply.NOT_FOUND, "no homework " + r.field("msgUuid"));
                }
                JsonArray in = new JsonArray();
                JsonArray out = new JsonArray();
                for (JsonObject m : pupilsOf(state, work)) {
                    boolean handedIn = answerOf(state, work, ServerState.str(state.user(ServerState.str(m, "userId")), "uniqueId")) != null;
                    (handedIn ? in : out).add(state.groupUserView(m));
                }
                JsonArray records = new JsonArray();
                records.add(record("Handed in (" + in.size() + ")", in));
                records.add(record("Not handed in (" + out.size() + ")", out));
                JsonObject body = new JsonObject();
                body.add("homeWorkRecordInfo", records);
                return StandInReply.ok(body);
            }
        });
    }

    /** Below-content links of a homework card (ServerState.noticeView). */
    static void addLinks(ServerState state, JsonObject msg, JsonObject view) {
        if (!HOMEWORK.equals(ServerState.str(msg, "type"))) {
            return;
        }
        List<JsonObject> answers = answersOf(state, msg);
        JsonObject hand = new JsonObject();
        if (answers.isEmpty()) {
            hand.addProperty("type", "parsingHomeWorkCommit");
            hand.addProperty("text", "Hand in");
        } else {
            hand.addProperty("type", "parsingHomeWorkReCommitResult");
            hand.addProperty("text", "Hand in again");
            JsonArray keys = new JsonArray();
            for (JsonObject a : answers) {
                JsonObject k = new JsonObject();
                k.addProperty("msgUuid", ServerState.str(a, "msgUuid"));
                k.addProperty("studentUserUniqueId", ServerState.str(a, "studentUserUniqueId"));
                keys.add(k);
            }
            JsonObject json = new JsonObject();
            json.add("user", keys);
            hand.add("json", json);
        }
        JsonObject results = new JsonObject();
        results.addProperty("type", "parsingHomeWorkCommitResult");
        results.addProperty("text", "Answers " + answers.size() + "/" + pupilsOf(state, msg).size());
        view.addProperty("belowContent", node(hand) + "   " + node(results));
    }

    private static String node(JsonObject o) {
        return "<parsing\\" + o + "\\parsing>";
    }

    private static JsonObject record(String title, JsonArray users) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.add("groupUserRelations", users);
        return o;
    }

    private static JsonObject homework(ServerState state, String msgUuid) {
        for (JsonObject m : state.messages) {
            if (msgUuid != null && msgUuid.equals(ServerState.str(m, "msgUuid"))
                    && HOMEWORK.equals(ServerState.str(m, "type")) && !"1".equals(ServerState.str(m, "isDeleted"))) {
                return m;
            }
        }
        return null;
    }

    /** The pupils (members of type "4") of the groups the homework went to. */
    private static List<JsonObject> pupilsOf(ServerState state, JsonObject work) {
        List<JsonObject> list = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (String no : state.groupNosOfMessage(work)) {
            for (JsonObject m : state.membersOf(no)) {
                if ("4".equals(ServerState.str(m, "userType")) && !seen.contains(ServerState.str(m, "userId"))) {
                    seen.add(ServerState.str(m, "userId"));
                    list.add(m);
                }
            }
        }
        return list;
    }

    private static JsonObject pupil(ServerState state, JsonObject work, String userUniqueId) {
        for (JsonObject m : pupilsOf(state, work)) {
            JsonObject u = state.user(ServerState.str(m, "userId"));
            if (userUniqueId != null && userUniqueId.equals(ServerState.str(u, "uniqueId"))) {
                return m;
            }
        }
        return null;
    }

    private static List<JsonObject> answersOf(ServerState state, JsonObject work) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : state.homeworkAnswers) {
            if (ServerState.str(work, "msgUuid").equals(ServerState.str(a, "workUuid"))) {
                list.add(a);
            }
        }
        return list;
    }

    private static JsonObject answerOf(ServerState state, JsonObject work, String userUniqueId) {
        for (JsonObject a : answersOf(state, work)) {
            if (userUniqueId != null && userUniqueId.equals(ServerState.str(a, "studentUserUniqueId"))) {
                return a;
            }
        }
        return null;
    }

    /** A teacher (type "2") in a group the homework went to, or its sender. */
    private static boolean teaches(ServerState state, JsonObject work, String userId) {
        if (userId.equals(ServerState.str(work, "fromUserId"))) {
            return true;
        }
        for (String no : state.groupNosOfMessage(work)) {
            if (state.membership(no, userId, "2") != null) {
                return true;
            }
        }
        return false;
    }

    /** The pupil is the user, or a child of the user acting as parent. */
    private static boolean answersFor(ServerState state, StandInRequest r, JsonObject pupil) {
        String pupilId = ServerState.str(pupil, "userId");
        String userType = state.typeOf(r);
        if ("4".equals(userType)) {
            return pupilId.equals(r.session.userId);
        }
        if ("3".equals(userType)) {
            for (JsonElement c : ServerState.array(state.user(r.session.userId), "children")) {
                if (pupilId.equals(c.getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static StandInReply answer(ServerState state, StandInRequest r) {
        JsonObject work = homework(state, r.field("msgUuid"));
        if (work == null) {
            return StandInReply.fail(StandInReply.NOT_FOUND, "no homework " + r.field("msgUuid"));
        }
        JsonObject pupil = pupil(state, work, r.field("studentUserUniqueId"));
        if (pupil == null) {
            return StandInReply.fail(StandInReply.BAD_REQUEST, "no pupil " + r.field("studentUserUniqueId") + " of the homework");
        }
        if (!answersFor(state, r, pupil)) {
            return StandInReply.fail(StandInReply.FORBIDDEN, "not the pupil or a parent of the pupil");
        }
        JsonArray medias = ServerState.array(r.body(), "medias");
        if (r.field("content") == null && medias.size() == 0) {
            return StandInReply.fail(StandInReply.BAD_REQUEST, "nothing to hand in");
        }
        JsonArray stored = new JsonArray();
        for (JsonElement e : medias) {
            JsonObject media = e.getAsJsonObject().deepCopy();
            String fileId = ServerState.str(media, "fileId");
            if (fileId != null && !state.uploads.containsKey(fileId)) {
                return StandInReply.fail(StandInReply.BAD_REQUEST, "no uploaded file " + fileId);
            }
            if (fileId != null && ServerState.str(media, "url") == null) {
                media.addProperty("url", UploadEndpoints.url(r, fileId));
            }
            stored.add(media);
        }
        JsonObject a = answerOf(state, work, r.field("studentUserUniqueId"));
        if (a == null) {
            a = new JsonObject();
            a.addProperty("id", state.nextId());
            a.addProperty("msgUuid", "msg-" + UUID.randomUUID().toString().replace("-", ""));
            a.addProperty("type", ANSWER);
            a.addProperty("workUuid", ServerState.str(work, "msgUuid"));
            a.addProperty("groupNo", ServerState.str(work, "groupNo"));
            a.addProperty("studentUserUniqueId", r.field("studentUserUniqueId"));
            a.addProperty("gmtCreate", ServerState.formatTime(System.currentTimeMillis()));
            state.homeworkAnswers.add(a);
        } else {
            a.addProperty("gmtModified", ServerState.formatTime(System.currentTimeMillis()));
        }
        a.addProperty("fromUserId", r.session.userId);
        a.addProperty("fromUserType", state.typeOf(r));
        a.addProperty("content", r.field("content") == null ? "" : r.field("content"));
        for (String no : new String[]{"medias", "appraiseScoreSetup"}) {
            a.remove(no);
        }
        if (stored.size() > 0) {
            for (JsonElement e : stored) {
                e.getAsJsonObject().addProperty("msgUuid", ServerState.str(a, "msgUuid"));
            }
            a.add("medias", stored);
        }
        JsonObject body = new JsonObject();
        body.add("message", view(state, a, true));
        return StandInReply.ok(body);
    }

    /** A Notice of the answer; its msgJson carries the pupil and, when shown, the grade. */
    private static JsonObject view(ServerState state, JsonObject a, boolean withGrade) {
        JsonObject o = state.noticeView(a);
        o.remove("workUuid");
        o.remove("appraiseScoreSetup");
        JsonObject json = new JsonObject();
        JsonObject work = homework(state, ServerState.str(a, "workUuid"));
        JsonObject pupil = work == null ? null : pupil(state, work, ServerState.str(a, "studentUserUniqueId"));
        if (pupil != null) {
            json.add("groupUser", state.groupUserView(pupil));
        }
        if (withGrade && a.has("appraiseScoreSetup")) {
            json.add("appraiseScoreSetup", a.get("appraiseScoreSetup").deepCopy());
        }
        o.add("msgJson", json);
        return o;
    }

    private static StandInReply answers(ServerState state, StandInRequest r) {
        JsonObject work = homework(state, r.field("msgUuid"));
        if (work == null) {
            return StandInReply.fail(StandInReply.NOT_FOUND, "no homework " + r.field("msgUuid"));
        }
        if (!MessageEndpoints.visible(state, work, r.session.userId, state.typeOf(r))) {
            return StandInReply.fail(StandInReply.FORBIDDEN, "the homework did not go to you");
        }
        boolean teacher = teaches(state, work, r.session.userId);
        JsonObject json = work.has("msgJson") && work.get("msgJson").isJsonObject() ? work.getAsJsonObject("msgJson") : null;
        boolean gradeShown = teacher || json == null || !"0".equals(ServerState.str(json, "evaluateVisible"));
        JsonElement pt = r.body().get("paginationTime");
        Long before = pt == null || pt.isJsonNull() ? null : pt.getAsLong();
        JsonArray messages = new JsonArray();
        List<JsonObject> list = answersOf(state, work);
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject a = list.get(i);
            JsonObject pupil = pupil(state, work, ServerState.str(a, "studentUserUniqueId"));
            if (!teacher && (pupil == null || !answersFor(state, r, pupil))) {
                continue;
            }
            if (before != null && ServerState.parseTime(ServerState.str(a, "gmtCreate")) >= before) {
                continue;
            }
            messages.add(view(state, a, gradeShown));
        }
        JsonObject body = new JsonObject();
        body.add("messages", messages);
        String schoolId = ServerState.str(state.group(ServerState.str(work, "groupNo")), "schoolId");
        JsonObject scale = scale(state, schoolId);
        if (scale != null) {
            JsonObject record = scale.deepCopy();
            record.remove("schoolId");
            body.add("appraiseRecord", record);
        }
        return StandInReply.ok(body);
    }

    private static JsonObject scale(ServerState state, String schoolId) {
        for (JsonObject s : state.homeworkAppraises) {
            if (schoolId != null && schoolId.equals(ServerState.str(s, "schoolId"))) {
                return s;
            }
        }
        return null;
    }

    private static StandInReply grade(ServerState state, StandInRequest r) {
        JsonObject a = null;
        for (JsonObject x : state.homeworkAnswers) {
            if (r.field("msgUuid") != null && r.field("msgUuid").equals(ServerState.str(x, "msgUuid"))) {
                a = x;
            }
        }
        if (a == null) {
            return StandInReply.fail(StandInReply.NOT_FOUND, "no answer " + r.field("msgUuid"));
        }
        JsonObject work = homework(state, ServerState.str(a, "workUuid"));
        if (work == null || !teaches(state, work, r.session.userId)) {
            return StandInReply.fail(StandInReply.FORBIDDEN, "not a teacher of the homework's class");
        }
        JsonObject scale = scale(state, ServerState.str(state.group(ServerState.str(work, "groupNo")), "schoolId"));
        JsonObject item = null;
        for (JsonObject i : scale == null ? new ArrayList<JsonObject>() : ServerState.objects(scale, "item")) {
            if (r.field("uniqueId") != null && r.field("uniqueId").equals(ServerState.str(i, "uniqueId"))) {
                item = i.deepCopy();
            }
        }
        if (item == null) {
            return StandInReply.fail(StandInReply.BAD_REQUEST, "no grade " + r.field("uniqueId") + " in the school's scale");
        }
        if (r.field("value") != null) {
            item.addProperty("value", r.field("value"));
        }
        a.add("appraiseScoreSetup", item);
        JsonObject body = new JsonObject();
        body.add("message", view(state, a, true));
        return StandInReply.ok(body);
    }
}
