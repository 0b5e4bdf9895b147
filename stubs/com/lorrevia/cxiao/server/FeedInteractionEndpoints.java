// Stand-in for the app's backend (not part of the app): what a user does to a feed message of
// MessageApi and MessageUserApi - pin it (setTop), edit or delete it (update), comment on it and
// delete a comment (comment/create, comment/modify), list its comments and likes (comment/list,
// agree/list), like or unlike it (agree/modify) and set the status of one of its message users
// (modifyMessageUserStatus). Every change is made to the stored message; the answers carry the
// message as the app reads it (Notice), with agreeIsDeleted "0" when the viewer likes it.
// A message's likes are the user ids in "agrees" (when each was given in "agreeTimes"); a like's
// record id is computed from the message and the user. Comments are stored flat in "comments", a
// reply naming its comment in parentUuid; lists nest the replies in "replys".
package com.lorrevia.cxiao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

final class FeedInteractionEndpoints {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private FeedInteractionEndpoints() {
    }

    static void register(StandInServer server) {
        server.route("POST", "/message/setTop", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                return setTop(state, r);
            }
        });
        server.route("POST", "/message/update", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                return update(state, r);
            }
        });
        server.route("POST", "/message/comment/create", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                return createComment(state, r);
            }
        });
        server.route("POST", "/message/comment/list", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                return listComments(state, r);
            }
        });
        server.route("POST", "/message/comment/modify", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                return modifyComment(state, r);
            }
        });
        server.route("POST", "/message/agree/list", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                return listAgrees(state, r);
            }
        });
        server.route("POST", "/message/agree/modify", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                return modifyAgree(state, r);
            }
        });
        server.route("POST", "/messageUser/modifyMessageUserStatus", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                return modifyMessageUserStatus(state, r, SET_STATUS);
            }
        });
    }

    // ---- the message itself ----

    /**
     * MessageListQuery {msgUuid, setTopTimeType, times}: pins an unpinned message (for a day
     * ("one"), three days ("three"), a week ("week"), until the "end" time of times ("custom"), or
     * for good (no type)) and unpins a pinned one. Only an admin of a group it went to may.
     */
    static StandInReply setTop(ServerState state, StandInRequest r) {
        JsonObject m = visibleMessage(state, r, r.field("msgUuid"));
        if (m == null) {
            return noMessage(r.field("msgUuid"));
        }
        if (!isAdminOf(state, m, r)) {
            return StandInReply.fail(StandInReply.FORBIDDEN, "only a group admin may pin");
        }
        long now = System.currentTimeMillis();
        if (MessageEndpoints.pinned(m)) {
            m.remove("gmtSetTop");
            m.remove("setTopEnd");
            m.remove("setTopTimeType");
        } else {
            String type = r.field("setTopTimeType");
            Long end = null;
            if ("one".equals(type)) {
                end = now + DAY;
            } else if ("three".equals(type)) {
                end = now + 3 * DAY;
            } else if ("week".equals(type)) {
                end = now + 7 * DAY;
            } else if ("custom".equals(type)) {
                for (JsonElement t : ServerState.array(r.body(), "times")) {
                    JsonObject time = t.getAsJsonObject();
                    if ("end".equals(ServerState.str(time, "type"))) {
                        end = ServerState.parseTime(ServerState.str(time, "messageTime"));
                    }
                }
                if (end == null || end <= now) {
                    return StandInReply.fail(StandInReply.BAD_REQUEST, "the end of a custom pin must be later than now");
                }
            } else if (type != null) {
                return StandInReply.fail(StandInReply.BAD_REQUEST, "unknown setTopTimeType " + type);
            }
            m.addProperty("gmtSetTop", ServerState.formatTime(now));
            if (type != null) {
                m.addProperty("setTopTimeType", type);
            }
            if (end != null) {
                m.addProperty("setTopEnd", ServerState.formatTime(end));
            }
        }
        m.addProperty("gmtModified", ServerState.formatTime(now));
        return StandInReply.ok(single(view(state, m, r.session.userId)));
    }

    /**
     * Notice {msgUuid, ...}: isDeleted "1" deletes the message, otherwise the fields sent replace
     * the stored ones. Only its sender or an admin of a group it went to may.
     */
    static StandInReply update(ServerState state, StandInRequest r) {
        JsonObject m = visibleMessage(state, r, r.field("msgUuid"));
        if (m == null) {
            return noMessage(r.field("msgUuid"));
        }
        if (!r.session.userId.equals(ServerState.str(m, "fromUserId")) && !isAdminOf(state, m, r)) {
            return StandInReply.fail(StandInReply.FORBIDDEN, "only the sender or a group admin may change a message");
        }
        if ("1".equals(r.field("isDeleted"))) {
            m.addProperty("isDeleted", "1");
        } else {
            for (String name : new String[]{"title", "content", "htmlContent", "medias", "times", "msgJson",
                    "scope", "categoryId", "pushScreen", "aboveContent", "belowContent"}) {
                JsonElement e = r.body().get(name);
                if (e != null && !e.isJsonNull()) {
                    m.add(name, e.deepCopy());
                }
            }
        }
        m.addProperty("gmtModified", ServerState.formatTime(System.currentTimeMillis()));
        return StandInReply.ok(single(view(state, m, r.session.userId)));
    }

    /** What a message user's new status does to it and to its message: null when done, else the refusal. */
    interface StatusChange {
        StandInReply apply(JsonObject m, JsonObject mu, String status);
    }

    /** Sets the message user's status and stamps it and its message. */
    static final StatusChange SET_STATUS = new StatusChange() {
        @Override
        public StandInReply apply(JsonObject m, JsonObject mu, String status) {
            String now = ServerState.formatTime(System.currentTimeMillis());
            mu.addProperty("status", status);
            mu.addProperty("gmtModified", now);
            m.addProperty("gmtModified", now);
            return null;
        }
    };

    /**
     * MessageStatusUpdate {msgUserUuid, status}: the user named in a message's messageUsers
     * record (an approver, an executor...) sets its status, as the change makes it. Answers
     * MessageResponse {messages}.
     */
    static StandInReply modifyMessageUserStatus(ServerState state, StandInRequest r, StatusChange change) {
        String msgUserUuid = r.field("msgUserUuid");
        String status = r.field("status");
        if (msgUserUuid == null || status == null) {
            return StandInReply.fail(StandInReply.BAD_REQUEST, "msgUserUuid and status are required");
        }
        for (JsonObject m : state.messages) {
            if ("1".equals(ServerState.str(m, "isDeleted"))) {
                continue;
            }
            for (JsonElement e : ServerState.array(m, "messageUsers")) {
                JsonObject mu = e.getAsJsonObject();
                if (!msgUserUuid.equals(ServerState.str(mu, "msgUserUuid"))) {
                    continue;
                }
                if (!r.session.userId.equals(ServerState.str(mu, "userId"))) {
                    return StandInReply.fail(StandInReply.FORBIDDEN, "not your task: " + msgUserUuid);
                }
                StandInReply refused = change.apply(m, mu, status);
                if (refused != null) {
                    return refused;
                }
                JsonArray messages = new JsonArray();
                messages.add(view(state, m, r.session.userId));
                JsonObject body = new JsonObject();
                body.add("messages", messages);
                return StandInReply.ok(body);
            }
        }
        return StandInReply.fail(StandInReply.NOT_FOUND, "no message user " + msgUserUuid);
    }

    // ---- comments ----

    /**
     * CommentReply {msgUuid, content, parentUuid, replyUuid}: a comment on the message, or with
     * parentUuid a reply to one of its comments (replyUuid: the reply answered). Empty content is
     * refused. The answer's message carries the comment (a reply: its parent with its replies)
     * first in its comments.
     */
    static StandInReply createComment(ServerState state, StandInRequest r) {
        JsonObject m = visibleMessage(state, r, r.field("msgUuid"));
        if (m == null) {
            return noMessage(r.field("msgUuid"));
        }
        String content = r.field("content");
        if (content == null || content.trim().isEmpty()) {
            return StandInReply.fail(StandInReply.BAD_REQUEST, "content is empty");
        }
        String parentUuid = r.field("parentUuid");
        JsonObject parent = null;
        if (parentUuid != null) {
            parent = comment(m, parentUuid);
            if (parent == null || ServerState.str(parent, "parentUuid") != null) {
                return StandInReply.fail(StandInReply.NOT_FOUND, "no comment " + parentUuid + " to reply to");
            }
        }
        String replyUuid = r.field("replyUuid");
        if (replyUuid != null && comment(m, replyUuid) == null) {
            return StandInReply.fail(StandInReply.NOT_FOUND, "no comment " + replyUuid + " to reply to");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", state.nextId());
        c.addProperty("commentUuid", "cmt-" + UUID.randomUUID().toString().replace("-", ""));
        c.addProperty("fromUserId", r.session.userId);
        c.addProperty("userType", state.typeOf(r));
        c.addProperty("content", content);
        if (parentUuid != null) {
            c.addProperty("parentUuid", parentUuid);
        }
        if (replyUuid != null) {
            c.addProperty("replyUuid", replyUuid);
        }
        ServerState.copy(r.body(), c, "refId");
        c.addProperty("gmtCreate", ServerState.formatTime(System.currentTimeMillis()));
        if (!m.has("comments") || !m.get("comments").isJsonArray()) {
            m.add("comments", new JsonArray());
        }
        m.getAsJsonArray("comments").add(c);
        JsonArray comments = new JsonArray();
        comments.add(commentView(state, m, parent != null ? parent : c, true));
        JsonObject o = view(state, m, r.session.userId);
        o.add("comments", comments);
        return StandInReply.ok(single(o));
    }

    /**
     * MessageTimestamp {msgUuid, timestamp}: a page of the message's comments with their replies,
     * newest first; a timestamp (ms) asks for those older than it. Answers Notice {comments}.
     */
    static StandInReply listComments(ServerState state, StandInRequest r) {
        JsonObject m = visibleMessage(state, r, r.field("msgUuid"));
        if (m == null) {
            return noMessage(r.field("msgUuid"));
        }
        Long before = millis(r.body().get("timestamp"));
        List<JsonObject> selected = new ArrayList<>();
        for (JsonElement e : ServerState.array(m, "comments")) {
            JsonObject c = e.getAsJsonObject();
            if (ServerState.str(c, "parentUuid") == null && !"1".equals(ServerState.str(c, "isDeleted"))
                    && (before == null || ServerState.parseTime(ServerState.str(c, "gmtCreate")) < before)) {
                selected.add(c);
            }
        }
        Collections.sort(selected, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(ServerState.parseTime(ServerState.str(b, "gmtCreate")),
                        ServerState.parseTime(ServerState.str(a, "gmtCreate")));
            }
        });
        JsonArray comments = new JsonArray();
        for (JsonObject c : selected.subList(0, Math.min(state.pageSize, selected.size()))) {
            comments.add(commentView(state, m, c, true));
        }
        JsonObject body = new JsonObject();
        body.addProperty("msgUuid", ServerState.str(m, "msgUuid"));
        body.add("comments", comments);
        return StandInReply.ok(body);
    }

    /**
     * CommentReply {commentUuid, favorFlag "1" or isDeleted "1"}: deletes a comment (and the
     * replies of a comment). Its author, the message's sender or a group admin may. The answer's
     * message carries the comment flagged deleted.
     */
    static StandInReply modifyComment(ServerState state, StandInRequest r) {
        String commentUuid = r.field("commentUuid");
        if (commentUuid == null) {
            return StandInReply.fail(StandInReply.BAD_REQUEST, "commentUuid is missing");
        }
        if (!"1".equals(r.field("favorFlag")) && !"1".equals(r.field("isDeleted"))) {
            return StandInReply.fail(StandInReply.BAD_REQUEST, "nothing to change");
        }
        for (JsonObject m : state.messages) {
            JsonObject c = comment(m, commentUuid);
            if (c == null || "1".equals(ServerState.str(m, "isDeleted"))
                    || !MessageEndpoints.visible(state, m, r.session.userId, state.typeOf(r))) {
                continue;
            }
            if (!r.session.userId.equals(ServerState.str(c, "fromUserId"))
                    && !r.session.userId.equals(ServerState.str(m, "fromUserId")) && !isAdminOf(state, m, r)) {
                return StandInReply.fail(StandInReply.FORBIDDEN, "only its author may delete a comment");
            }
            String now = ServerState.formatTime(System.currentTimeMillis());
            for (JsonElement e : ServerState.array(m, "comments")) {
                JsonObject x = e.getAsJsonObject();
                if (x == c || commentUuid.equals(ServerState.str(x, "parentUuid"))) {
                    x.addProperty("isDeleted", "1");
                    x.addProperty("gmtModified", now);
                }
            }
            JsonArray comments = new JsonArray();
            comments.add(commentView(state, m, c, false));
            JsonObject o = view(state, m, r.session.userId);
            o.add("comments", comments);
            return StandInReply.ok(single(o));
        }
        return StandInReply.fail(StandInReply.NOT_FOUND, "no comment " + commentUuid);
    }

    // ---- likes ----

    /**
     * MsgInfo {msgUuid, timestamp}: the message's likes, oldest first; a timestamp (ms) asks for
     * those given after it. Answers Notice {agrees}.
     */
    static StandInReply listAgrees(ServerState state, StandInRequest r) {
        JsonObject m = visibleMessage(state, r, r.field("msgUuid"));
        if (m == null) {
            return noMessage(r.field("msgUuid"));
        }
        final JsonObject msg = m;
        Long after = millis(r.body().get("timestamp"));
        List<String> selected = new ArrayList<>();
        for (JsonElement e : ServerState.array(m, "agrees")) {
            String userId = e.getAsString();
            if (after == null || ServerState.parseTime(agreeTime(m, userId)) > after) {
                selected.add(userId);
            }
        }
        Collections.sort(selected, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Long.compare(ServerState.parseTime(agreeTime(msg, a)), ServerState.parseTime(agreeTime(msg, b)));
            }
        });
        JsonArray agrees = new JsonArray();
        for (String userId : selected.subList(0, Math.min(state.pageSize, selected.size()))) {
            JsonObject a = agreeView(state, m, userId);
            if (a != null) {
                agrees.add(a);
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("msgUuid", ServerState.str(m, "msgUuid"));
        body.add("agrees", agrees);
        body.addProperty("agreeNum", ServerState.array(m, "agrees").size());
        return StandInReply.ok(body);
    }

    /**
     * MsgQuery {msgUuid, isDeleted}: "0" likes the message, "1" takes the like back (the answer
     * then carries the like flagged deleted).
     */
    static StandInReply modifyAgree(ServerState state, StandInRequest r) {
        JsonObject m = visibleMessage(state, r, r.field("msgUuid"));
        if (m == null) {
            return noMessage(r.field("msgUuid"));
        }
        String isDeleted = r.field("isDeleted");
        if (!"0".equals(isDeleted) && !"1".equals(isDeleted)) {
            return StandInReply.fail(StandInReply.BAD_REQUEST, "isDeleted must be 0 (like) or 1 (unlike)");
        }
        String userId = r.session.userId;
        JsonArray agrees = ServerState.array(m, "agrees");
        int at = -1;
        for (int i = 0; i < agrees.size(); i++) {
            if (userId.equals(agrees.get(i).getAsString())) {
                at = i;
            }
        }
        if (!m.has("agreeTimes") || !m.get("agreeTimes").isJsonObject()) {
            m.add("agreeTimes", new JsonObject());
        }
        JsonObject removed = null;
        if ("0".equals(isDeleted) && at < 0) {
            agrees.add(userId);
            m.add("agrees", agrees);
            m.getAsJsonObject("agreeTimes").addProperty(userId, ServerState.formatTime(System.currentTimeMillis()));
        } else if ("1".equals(isDeleted) && at >= 0) {
            removed = agreeView(state, m, userId);
            agrees.remove(at);
            m.add("agrees", agrees);
            m.getAsJsonObject("agreeTimes").remove(userId);
        }
        JsonObject o = view(state, m, userId);
        if (removed != null) {
            removed.addProperty("isDeleted", "1");
            o.getAsJsonArray("agrees").add(removed);
        }
        return StandInReply.ok(single(o));
    }

    // ---- views and lookups ----

    /**
     * Notice as the viewer sees it: likes with their record ids, agreeIsDeleted, the count of the
     * comments not deleted (the deleted ones stay in comments, flagged), its group's groupName.
     */
    static JsonObject view(ServerState state, JsonObject m, String viewerId) {
        JsonObject o = state.noticeView(m);
        JsonArray agrees = new JsonArray();
        boolean liked = false;
        for (JsonElement e : ServerState.array(m, "agrees")) {
            JsonObject a = agreeView(state, m, e.getAsString());
            if (a != null) {
                agrees.add(a);
            }
            liked |= viewerId.equals(e.getAsString());
        }
        o.add("agrees", agrees);
        o.addProperty("agreeNum", agrees.size());
        o.addProperty("agreeIsDeleted", liked ? "0" : "1");
        for (String internal : new String[]{"agreeTimes", "setTopEnd", "setTopTimeType"}) {
            o.remove(internal);
        }
        if (!MessageEndpoints.pinned(m)) {
            o.remove("gmtSetTop");
        }
        int comments = 0;
        for (JsonElement e : ServerState.array(m, "comments")) {
            comments += "1".equals(ServerState.str(e.getAsJsonObject(), "isDeleted")) ? 0 : 1;
        }
        o.addProperty("commentNum", comments);
        JsonElement g = o.get("group");
        if (g != null && g.isJsonObject() && !g.getAsJsonObject().has("groupName")) {
            ServerState.copyAs(g.getAsJsonObject(), "name", g.getAsJsonObject(), "groupName");
        }
        VoteEndpoints.decorate(state, m, viewerId, o);
        return o;
    }

    /** GroupMember: one like, with its record id, the user and the user in the message's group. */
    static JsonObject agreeView(ServerState state, JsonObject m, String userId) {
        JsonObject u = state.user(userId);
        if (u == null) {
            return null;
        }
        String msgUuid = ServerState.str(m, "msgUuid");
        JsonObject v = new JsonObject();
        v.addProperty("msgRecordUuid", msgUuid + "-agree-" + userId);
        v.addProperty("msgUuid", msgUuid);
        v.addProperty("userId", userId);
        v.addProperty("name", ServerState.str(u, "name"));
        ServerState.copy(u, v, "avatar");
        v.addProperty("gmtCreate", agreeTime(m, userId));
        v.add("groupUser", memberView(state, m, u, null));
        return v;
    }

    /** CommentReply with its author (and, when wanted, its replies in replys, oldest first). */
    static JsonObject commentView(ServerState state, JsonObject m, JsonObject c, boolean withReplies) {
        JsonObject v = c.deepCopy();
        v.addProperty("msgUuid", ServerState.str(m, "msgUuid"));
        if (!v.has("isDeleted")) {
            v.addProperty("isDeleted", "0");
        }
        JsonObject u = state.user(ServerState.str(c, "fromUserId"));
        if (u != null) {
            v.addProperty("fromUserName", ServerState.str(u, "name"));
            ServerState.copyAs(u, "avatar", v, "fromUserAvatar");
            v.add("fromGroupUser", memberView(state, m, u, ServerState.str(c, "userType")));
        }
        String replyUuid = ServerState.str(c, "replyUuid");
        JsonObject replied = replyUuid == null ? null : comment(m, replyUuid);
        if (replied == null && ServerState.str(c, "parentUuid") != null) {
            replied = comment(m, ServerState.str(c, "parentUuid"));
        }
        JsonObject to = replied == null ? null : state.user(ServerState.str(replied, "fromUserId"));
        if (to != null) {
            v.add("commentGroupUser", memberView(state, m, to, ServerState.str(replied, "userType")));
        }
        if (withReplies) {
            JsonArray replys = new JsonArray();
            for (JsonElement e : ServerState.array(m, "comments")) {
                JsonObject x = e.getAsJsonObject();
                if (ServerState.str(c, "commentUuid").equals(ServerState.str(x, "parentUuid"))
                        && !"1".equals(ServerState.str(x, "isDeleted"))) {
                    replys.add(commentView(state, m, x, false));
                }
            }
            v.add("replys", replys);
        }
        return v;
    }

    private static JsonObject memberView(ServerState state, JsonObject m, JsonObject u, String userType) {
        String groupNo = ServerState.str(m, "groupNo");
        JsonObject membership = groupNo == null ? null : state.membership(groupNo, ServerState.str(u, "userId"), userType);
        return membership != null ? state.groupUserView(membership) : state.userView(u, userType, false);
    }

    static JsonObject comment(JsonObject m, String commentUuid) {
        for (JsonElement e : ServerState.array(m, "comments")) {
            JsonObject c = e.getAsJsonObject();
            if (commentUuid.equals(ServerState.str(c, "commentUuid")) && !"1".equals(ServerState.str(c, "isDeleted"))) {
                return c;
            }
        }
        return null;
    }

    private static String agreeTime(JsonObject m, String userId) {
        JsonElement times = m.get("agreeTimes");
        if (times != null && times.isJsonObject() && times.getAsJsonObject().has(userId)) {
            return times.getAsJsonObject().get(userId).getAsString();
        }
        return ServerState.str(m, "gmtCreate");
    }

    /** The message msgUuid names when the request's user may see it and it is not deleted. */
    static JsonObject visibleMessage(ServerState state, StandInRequest r, String msgUuid) {
        if (msgUuid == null) {
            return null;
        }
        for (JsonObject m : state.messages) {
            if (msgUuid.equals(ServerState.str(m, "msgUuid")) && !"1".equals(ServerState.str(m, "isDeleted"))
                    && MessageEndpoints.visible(state, m, r.session.userId, state.typeOf(r))) {
                return m;
            }
        }
        return null;
    }

    /** True when the request's user is an admin of a group the message went to. */
    static boolean isAdminOf(ServerState state, JsonObject m, StandInRequest r) {
        for (JsonObject mine : state.membershipsOf(r.session.userId, state.typeOf(r))) {
            if ("1".equals(ServerState.str(mine, "admin"))
                    && state.groupNosOfMessage(m).contains(ServerState.str(mine, "groupNo"))) {
                return true;
            }
        }
        return false;
    }

    private static StandInReply noMessage(String msgUuid) {
        return msgUuid == null ? StandInReply.fail(StandInReply.BAD_REQUEST, "msgUuid is missing")
                : StandInReply.fail(StandInReply.NOT_FOUND, "no message " + msgUuid);
    }

    /** MessageResponse {message}. */
    private static JsonObject single(JsonObject message) {
        JsonObject body = new JsonObject();
        body.add("message", message);
        return body;
    }

    private static Long millis(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.getAsLong();
    }
}
