// Stand-in for the app's backend (not part of the app): votes (VoteApi, /vote/...) and surveys
// (QuestionApi, /question/...). A vote item or survey question is saved on its own first
// (saveVoteItem / saveQuestionItem give it and its options unique ids, kept in the state until
// deleted); the feed message of type 1023 or 1025 (/message/create, PublishEndpoints) then names
// them under "vote"/"question" with its range in messageUsers (vote_range / question_range records
// of groups or members; none: every member of the message's groups) and its deadline in times
// (vote_end / question_end, GMT). Voting (/vote/vote) and answering (/question/question) are taken
// once from each member in range while the deadline is ahead, and stored on the message. The feed
// view (decorate) gives each viewer the message's status ("0" open, "1" ended), as messageUsers the
// viewer's own range record (status "1" may still vote or answer, "2" has done so) and, when the result
// setting lets the viewer see it, viewDetailURLStr: the result page /h5/vote/result.html or
// /h5/question/result.html?msgUuid=..., counted from the stored votes and answers.
package com.lorrevia.cxiao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

final class VoteEndpoints {

    /** One of the two kinds: their paths, field names and message type. */
    private static final class Kind {
        final String type;
        final String path;
        final String items;
        final String itemId;
        final String options;
        final String message;
        final String range;
        final String end;
        final String records;

        Kind(String type, String path, String items, String itemId, String options, String message,
             String range, String end, String records) {
            this.type = type;
            this.path = path;
            this.items = items;
            this.itemId = itemId;
            this.options = options;
            this.message = message;
            this.range = range;
            this.end = end;
            this.records = records;
        }
    }

    static final Kind VOTE = new Kind("1023", "vote", "voteItems", "voteItemUniqueId", "voteItemOptions",
            "vote", "vote_range", "vote_end", "voteRecords");
    static final Kind QUESTION = new Kind("1025", "question", "questionItems", "questionItemUniqueId",
            "questionItemOptions", "question", "question_range", "question_end", "answerRecords");

    private VoteEndpoints() {
    }

    static void register(StandInServer server) {
        for (final Kind k : new Kind[]{VOTE, QUESTION}) {
            final String cap = Character.toUpperCase(k.path.charAt(0)) + k.path.substring(1);
            server.route("POST", "/" + k.path + "/save" + cap + "Item", true, new StandInServer.Endpoint() {
                @Override
                public StandInReply handle(ServerState state, StandInRequest r) {
                    return save(state, r, k);
                }
            });
            server.route("POST", "/" + k.path + "/delete" + cap + "Item", true, new StandInServer.Endpoint() {
                @Override
                public StandInReply handle(ServerState state, StandInRequest r) {
                    return delete(state, r, k);
                }
            });
            server.route("POST", "/" + k.path + "/get" + cap + "ItemList", true, new StandInServer.Endpoint() {
                @Override
                public StandInReply handle(ServerState state, StandInRequest r) {
                    return itemList(state, r, k);
                }
            });
            server.route("POST", "/" + k.path + (k == VOTE ? "/voterRange" : "/questionRange"), true, new StandInServer.Endpoint() {
                @Override
                public StandInReply handle(ServerState state, StandInRequest r) {
                    return range(state, r);
                }
            });
            server.route("POST", "/" + k.path + "/" + k.path, true, new StandInServer.Endpoint() {
                @Override
                public StandInReply handle(ServerState state, StandInRequest r) {
                    return record(state, r, k);
                }
            });
            server.route("GET", "/h5/" + k.path + "/result.html", false, new StandInServer.Endpoint() {
                @Override
                public StandInReply handle(ServerState state, StandInRequest r) {
                    return resultPage(state, r, k);
                }
            });
        }
    }

    private static java.util.Map<String, JsonObject> store(ServerState state, Kind k) {
        return k == VOTE ? state.voteItems : state.questionItems;
    }

    /** saveXItem: the one item of the request, stored with ids for it and its options. */
    private static StandInReply save(ServerState state, StandInRequest r, Kind k) {
        JsonArray items = ServerState.array(r.body(), k.items);
        if (items.size() != 1 || !items.get(0).isJsonObject()) {
            return StandInReply.fail(StandInReply.BAD_REQUEST, "one item is saved at a time");
        }
        JsonObject item = items.get(0).getAsJsonObject().deepCopy();
        String id = ServerState.str(item, k.itemId);
        JsonObject old = id == null ? null : store(state, k).get(id);
        if (id != null && (old == null || !r.session.userId.equals(ServerState.str(old, "ownerId")))) {
            return StandInReply.fail(StandInReply.NOT_FOUND, "no item " + id);
        }
        String way = k == VOTE ? "select" : ServerState.str(item, "way");
        JsonArray options = ServerState.array(item, k.options);
        if ("select".equals(way)) {
            if (options.size() == 0) {
                return StandInReply.fail(StandInReply.BAD_REQUEST, "no options");
            }
            int allowed = (int) ServerState.num(item, "enableSelectNum");
            if (allowed < 1 || allowed > options.size()) {
                return StandInReply.fail(StandInReply.BAD_REQUEST, "enableSelectNum out of 1.." + options.size());
            }
        } else if ("score".equals(way)) {
            if (ServerState.num(item, "minScore") >= ServerState.num(item, "maxScore")) {
                return StandInReply.fail(StandInReply.BAD_REQUEST, "minScore must be below maxScore");
            }
        } else if (!"question".equals(way)) {
            return StandInReply.fail(StandInReply.BAD_REQUEST, "no way " + way);
        }
        if (id == null) {
            id = k.path + "-" + UUID.randomUUID().toString().replace("-", "");
        }
        item.addProperty(k.itemId, id);
        item.addProperty("ownerId", r.session.userId);
        JsonArray stored = new JsonArray();
        for (int i = 0; i < options.size(); i++) {
            JsonObject o = options.get(i).getAsJsonObject().deepCopy();
            o.addProperty("uniqueId", id + "-" + i);
            o.addProperty(k.itemId, id);
            stored.add(o);
        }
        item.add(k.options, stored);
        store(state, k).put(id, item);
        JsonObject body = new JsonObject();
        JsonArray out = new JsonArray();
        out.add(itemView(item));
        body.add(k.items, out);
        return StandInReply.ok(body);
    }

    private static JsonObject itemView(JsonObject item) {
        JsonObject o = item.deepCopy();
        o.remove("ownerId");
        return o;
    }

    /** deleteXItem: an item not yet named by a message, by its owner. */
    private static StandInReply delete(ServerState state, StandInRequest r, Kind k) {
        String id = r.field(k.itemId);
        JsonObject item = id == null ? null : store(state, k).get(id);
        JsonObject body = new JsonObject();
        boolean used = false;
        for (JsonObject m : state.messages) {
            used |= itemIds(m, k).contains(id);
        }
        boolean deleted = item != null && !used && r.session.userId.equals(ServerState.str(item, "ownerId"));
        if (deleted) {
            store(state, k).remove(id);
        }
        body.addProperty("isDelete", deleted ? "1" : "0");
        return StandInReply.ok(body);
    }

    /** getXItemList: the message's vote or survey with its items in full. */
    private static StandInReply itemList(ServerState state, StandInRequest r, Kind k) {
        JsonObject m = message(state, r.field("msgUuid"), k);
        if (m == null || !MessageEndpoints.visible(state, m, r.session.userId, state.typeOf(r))) {
            return StandInReply.fail(StandInReply.NOT_FOUND, "no " + k.path + " " + r.field("msgUuid"));
        }
        JsonObject spec = spec(m, k);
        JsonObject body = new JsonObject();
        ServerState.copy(m, body, "content", "medias");
        ServerState.copy(spec, body, "anonymous", "type", k == VOTE ? "voteResult" : "questionResult");
        JsonArray items = new JsonArray();
        for (JsonObject item : items(state, m, k)) {
            items.add(itemView(item));
        }
        body.add(k.items, items);
        return StandInReply.ok(body);
    }

    /** xRange: the members of a group by user type, or a school's classes (IndexGroupUsersResponse). */
    private static StandInReply range(ServerState state, StandInRequest r) {
        JsonObject g = state.group(r.field("groupNo"));
        if (g == null) {
            return StandInReply.fail(StandInReply.NOT_FOUND, "no group " + r.field("groupNo"));
        }
        List<String> types = strings(ServerState.array(r.body(), "userTypes"));
        JsonArray buckets = new JsonArray();
        if ("3".equals(ServerState.str(g, "type"))) {
            JsonObject bucket = new JsonObject();
            bucket.addProperty("key", ServerState.str(g, "groupNo"));
            bucket.addProperty("label", ServerState.str(g, "name"));
            JsonArray groups = new JsonArray();
            for (JsonObject c : state.childGroups(ServerState.str(g, "groupNo"))) {
                groups.add(state.groupView(c, null, null));
            }
            bucket.add("groups", groups);
            bucket.add("users", new JsonArray());
            buckets.add(bucket);
        } else {
            for (String type : new String[]{"2", "3", "4"}) {
                if (!types.isEmpty() && !types.contains(type)) {
                    continue;
                }
                JsonArray users = new JsonArray();
                for (JsonObject member : state.membersOf(ServerState.str(g, "groupNo"))) {
                    if (type.equals(ServerState.str(member, "userType"))) {
                        users.add(state.groupUserView(member));
                    }
                }
                if (users.size() > 0) {
                    JsonObject bucket = new JsonObject();
                    bucket.addProperty("key", type);
                    bucket.addProperty("label", state.typeName(type));
                    bucket.add("groups", new JsonArray());
                    bucket.add("users", users);
                    buckets.add(bucket);
                }
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("type", "3".equals(ServerState.str(g, "type")) ? "group" : "member");
        body.add("indexGroupUsers", buckets);
        return StandInReply.ok(body);
    }

    /** /vote/vote and /question/question: the viewer's one vote or answer sheet. */
    private static StandInReply record(ServerState state, StandInRequest r, Kind k) {
        String userId = r.session.userId;
        JsonObject m = message(state, r.field("msgUuid"), k);
        if (m == null || !MessageEndpoints.visible(state, m, userId, state.typeOf(r))) {
            return StandInReply.fail(StandInReply.NOT_FOUND, "no " + k.path + " " + r.field("msgUuid"));
        }
        if (voter(state, m, k, userId) == null) {
            return StandInReply.fail(StandInReply.FORBIDDEN, "not in the range of this " + k.path);
        }
        if (!open(m, k)) {
            return StandInReply.fail(StandInReply.FORBIDDEN, "the " + k.path + " has ended");
        }
        if (done(m, k, userId)) {
            return StandInReply.fail(StandInReply.FORBIDDEN, "already done");
        }
        JsonArray given = ServerState.array(r.body(), k == VOTE ? "voteOptionRecords" : "questionItemOptionRecords");
        if (given.size() == 0) {
            return StandInReply.fail(StandInReply.BAD_REQUEST, "nothing chosen");
        }
        JsonArray records = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonElement e : given) {
            JsonObject in = e.getAsJsonObject();
            String itemId = ServerState.str(in, k.itemId);
            JsonObject item = null;
            for (JsonObject candidate : items(state, m, k)) {
                if (ServerState.str(candidate, k.itemId).equals(itemId)) {
                    item = candidate;
                }
            }
            if (item == null || seen.contains(itemId)) {
                return StandInReply.fail(StandInReply.BAD_REQUEST, "no item " + itemId + " in this " + k.path);
            }
            seen.add(itemId);
            String way = k == VOTE ? "select" : ServerState.str(item, "way");
            JsonObject rec = new JsonObject();
            rec.addProperty("userId", userId);
            rec.addProperty(k.itemId, itemId);
            if ("select".equals(way)) {
                List<String> chosen = strings(ServerState.array(in, k == VOTE ? k.options : "questionOptionRecords"), "uniqueId");
                List<String> offered = new ArrayList<>();
                for (JsonObject o : ServerState.objects(item, k.options)) {
                    offered.add(ServerState.str(o, "uniqueId"));
                }
                if (chosen.isEmpty() || chosen.size() > ServerState.num(item, "enableSelectNum")
                        || !offered.containsAll(chosen)) {
                    return StandInReply.fail(StandInReply.BAD_REQUEST, "choices do not fit item " + itemId);
                }
                JsonArray ids = new JsonArray();
                for (String id : chosen) {
                    ids.add(id);
                }
                rec.add("options", ids);
            } else if ("score".equals(way)) {
                long score = ServerState.num(in, "score");
                if (ServerState.str(in, "score") == null || score < ServerState.num(item, "minScore")
                        || score > ServerState.num(item, "maxScore")) {
                    return StandInReply.fail(StandInReply.BAD_REQUEST, "score out of range for item " + itemId);
                }
                rec.addProperty("score", score);
            } else {
                if (ServerState.str(in, "answer") == null) {
                    return StandInReply.fail(StandInReply.BAD_REQUEST, "no answer for item " + itemId);
                }
                rec.addProperty("answer", ServerState.str(in, "answer"));
            }
            records.add(rec);
        }
        JsonArray all = ServerState.array(m, k.records);
        all.addAll(records);
        m.add(k.records, all);
        JsonObject body = new JsonObject();
        JsonArray messages = new JsonArray();
        JsonObject view = FeedInteractionEndpoints.view(state, m, userId);
        messages.add(view);
        body.add("messages", messages);
        if (view.has("viewDetailURLStr")) {
            body.add("viewDetailURLStr", view.get("viewDetailURLStr"));
        }
        return StandInReply.ok(body);
    }

    /** The feed view of a 1023/1025 message for this viewer (see the top of this file). */
    static void decorate(ServerState state, JsonObject m, String viewerId, JsonObject o) {
        Kind k = VOTE.type.equals(ServerState.str(m, "type")) ? VOTE
                : QUESTION.type.equals(ServerState.str(m, "type")) ? QUESTION : null;
        if (k == null) {
            return;
        }
        o.remove(k.records);
        o.addProperty("status", open(m, k) ? "0" : "1");
        JsonArray users = new JsonArray();
        JsonObject member = voter(state, m, k, viewerId);
        if (member != null) {
            JsonObject rec = new JsonObject();
            rec.addProperty("type", k.range);
            rec.addProperty("msgUuid", ServerState.str(m, "msgUuid"));
            rec.addProperty("msgUserUuid", ServerState.str(m, "msgUuid") + "-" + k.range + "-" + viewerId);
            rec.addProperty("status", done(m, k, viewerId) ? "2" : "1");
            rec.addProperty("groupNo", ServerState.str(member, "groupNo"));
            rec.addProperty("userType", ServerState.str(member, "userType"));
            rec.addProperty("isDeleted", "0");
            rec.add("groupUser", state.groupUserView(member));
            users.add(rec);
        }
        o.add("messageUsers", users);
        String result = ServerState.str(spec(m, k), k == VOTE ? "voteResult" : "questionResult");
        boolean sender = viewerId.equals(ServerState.str(m, "fromUserId"));
        String base = System.getProperty(StandInServer.URL_PROPERTY);
        if (base != null && (sender || "aroundVoteView".equals(result)
                || "afterVoteView".equals(result) && done(m, k, viewerId))) {
            o.addProperty("viewDetailURLStr", base + "h5/" + k.path + "/result.html?msgUuid=" + ServerState.str(m, "msgUuid"));
        }
    }

    /** The result page: per vote item its options and their counts; per question its answers. */
    private static StandInReply resultPage(ServerState state, StandInRequest r, Kind k) {
        JsonObject m = message(state, r.query("msgUuid"), k);
        if (m == null) {
            return StandInReply.missing(r.path);
        }
        List<JsonObject> records = ServerState.objects(m, k.records);
        boolean anonymous = "1".equals(ServerState.str(spec(m, k), "anonymous"));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Result</title>"
                + "</head><body><h1>").append(escape(String.valueOf(ServerState.str(m, "content")))).append("</h1>");
        List<String> people = new ArrayList<>();
        for (JsonObject rec : records) {
            if (!people.contains(ServerState.str(rec, "userId"))) {
                people.add(ServerState.str(rec, "userId"));
            }
        }
        html.append("<p>").append(people.size()).append(k == VOTE ? " voted" : " answered").append("</p>");
        int n = 0;
        for (JsonObject item : items(state, m, k)) {
            String itemId = ServerState.str(item, k.itemId);
            html.append("<h2>").append(++n).append(". ").append(escape(String.valueOf(ServerState.str(item, "content"))))
                    .append("</h2><ul>");
            String way = k == VOTE ? "select" : ServerState.str(item, "way");
            if ("select".equals(way)) {
                for (JsonObject option : ServerState.objects(item, k.options)) {
                    String id = ServerState.str(option, "uniqueId");
                    List<String> who = new ArrayList<>();
                    for (JsonObject rec : records) {
                        if (itemId.equals(ServerState.str(rec, k.itemId)) && strings(ServerState.array(rec, "options")).contains(id)) {
                            who.add(nameOf(state, ServerState.str(rec, "userId")));
                        }
                    }
                    html.append("<li>").append(escape(String.valueOf(ServerState.str(option, "content")))).append(": ")
                            .append(who.size()).append(anonymous || who.isEmpty() ? "" : " (" + escape(String.join(", ", who)) + ")")
                            .append("</li>");
                }
            } else {
                for (JsonObject rec : records) {
                    if (itemId.equals(ServerState.str(rec, k.itemId))) {
                        String value = "score".equals(way) ? String.valueOf(ServerState.num(rec, "score"))
                                : ServerState.str(rec, "answer");
                        html.append("<li>").append(anonymous ? "" : escape(nameOf(state, ServerState.str(rec, "userId"))) + ": ")
                                .append(escape(value)).append("</li>");
                    }
                }
            }
            html.append("</ul>");
        }
        html.append("</body></html>");
        return StandInReply.raw("text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- helpers ----

    private static JsonObject message(ServerState state, String msgUuid, Kind k) {
        for (JsonObject m : state.messages) {
            if (msgUuid != null && msgUuid.equals(ServerState.str(m, "msgUuid")) && k.type.equals(ServerState.str(m, "type"))
                    && !"1".equals(ServerState.str(m, "isDeleted"))) {
                return m;
            }
        }
        return null;
    }

    private static JsonObject spec(JsonObject m, Kind k) {
        JsonElement e = m.get(k.message);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static List<String> itemIds(JsonObject m, Kind k) {
        List<String> ids = new ArrayList<>();
        if (k.type.equals(ServerState.str(m, "type"))) {
            for (JsonObject item : ServerState.objects(spec(m, k), k.items)) {
                ids.add(ServerState.str(item, k.itemId));
            }
        }
        return ids;
    }

    /** The stored items the message names, in their sort order. */
    private static List<JsonObject> items(ServerState state, JsonObject m, Kind k) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : itemIds(m, k)) {
            JsonObject item = store(state, k).get(id);
            if (item != null) {
                list.add(item);
            }
        }
        java.util.Collections.sort(list, new java.util.Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(ServerState.num(a, "sort"), ServerState.num(b, "sort"));
            }
        });
        return list;
    }

    /**
     * The membership through which the user is in the message's range, or null: a member record
     * of messageUsers naming the user, a group record naming one of the user's groups, or (no
     * records) a group the message went to; of a user type the vote or survey allows.
     */
    private static JsonObject voter(ServerState state, JsonObject m, Kind k, String userId) {
        List<String> types = strings(ServerState.array(spec(m, k), "userTypes"));
        JsonObject u = state.user(userId);
        List<JsonObject> range = new ArrayList<>();
        for (JsonObject rec : ServerState.objects(m, "messageUsers")) {
            if (k.range.equals(ServerState.str(rec, "type"))) {
                range.add(rec);
            }
        }
        for (JsonObject member : state.membershipsOf(userId, null)) {
            String groupNo = ServerState.str(member, "groupNo");
            String type = ServerState.str(member, "userType");
            if (!types.isEmpty() && !types.contains(type)) {
                continue;
            }
            boolean in = range.isEmpty() && state.groupNosOfMessage(m).contains(groupNo);
            for (JsonObject rec : range) {
                String recUser = ServerState.str(rec, "userUniqueId");
                in |= recUser == null ? groupNo.equals(ServerState.str(rec, "groupNo"))
                        : u != null && recUser.equals(ServerState.str(u, "uniqueId")) && groupNo.equals(ServerState.str(rec, "groupNo"))
                        && (ServerState.str(rec, "userType") == null || type.equals(ServerState.str(rec, "userType")));
            }
            if (in) {
                return member;
            }
        }
        return null;
    }

    private static boolean done(JsonObject m, Kind k, String userId) {
        for (JsonObject rec : ServerState.objects(m, k.records)) {
            if (userId.equals(ServerState.str(rec, "userId"))) {
                return true;
            }
        }
        return false;
    }

    /** Open until the deadline the message's times give (GMT); without one, open. */
    private static boolean open(JsonObject m, Kind k) {
        for (JsonObject t : ServerState.objects(m, "times")) {
            if (k.end.equals(ServerState.str(t, "type"))) {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                f.setTimeZone(TimeZone.getTimeZone("GMT"));
                try {
                    return f.parse(ServerState.str(t, "messageTime")).getTime() > System.currentTimeMillis();
                } catch (ParseException | NullPointerException e) {
                    return false;
                }
            }
        }
        return true;
    }

    private static String nameOf(ServerState state, String userId) {
        JsonObject u = state.user(userId);
        return u == null ? userId : String.valueOf(ServerState.str(u, "name"));
    }

    private static List<String> strings(JsonArray a) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : a) {
            if (e.isJsonPrimitive()) {
                list.add(e.getAsString());
            }
        }
        return list;
    }

    private static List<String> strings(JsonArray a, String member) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : a) {
            if (e.isJsonObject() && ServerState.str(e.getAsJsonObject(), member) != null) {
                list.add(ServerState.str(e.getAsJsonObject(), member));
            }
        }
        return list;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
