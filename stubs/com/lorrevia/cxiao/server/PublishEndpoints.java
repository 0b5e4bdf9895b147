// Stand-in for the app's backend (not part of the app): publishing. MessageApi's /message/create
// takes a Notice (type, title, content, sendGroups[].groupNo, medias (each given a uuid), positions
// (each given a uniqueId), times, schoolColumn, places...)
// and stores it as a message of the state, the store /message/query/list reads (MessageEndpoints),
// so it shows in the feeds of the members of the groups it went to; it answers the message as both
// body.message and body.messages (MessageResponse), as the queries give it. ScreenApi's /screen/getPlace
// answers the screen places of a school (SchoolScreenResult) and SchoolColumnApi's
// /schoolColumn/customizedImageAndTextList the school's columns (SchoolColumnResult), both from the
// seed's screenCategories and schoolColumns.
package com.lorrevia.cxiao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

final class PublishEndpoints {

    private PublishEndpoints() {
    }

    static void register(StandInServer server) {
        server.route("POST", "/message/create", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                return create(state, r);
            }
        });
        server.route("POST", "/screen/getPlace", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                String schoolId = schoolOf(state, r);
                JsonArray categories = new JsonArray();
                for (JsonObject c : state.screenCategories) {
                    if (schoolId != null && schoolId.equals(ServerState.str(c, "schoolId"))) {
                        JsonObject o = c.deepCopy();
                        o.remove("schoolId");
                        categories.add(o);
                    }
                }
                JsonObject body = new JsonObject();
                body.add("schoolScreenCategoryDTOS", categories);
                return StandInReply.ok(body);
            }
        });
        server.route("POST", "/schoolColumn/customizedImageAndTextList", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                String schoolId = schoolOf(state, r);
                JsonArray columns = new JsonArray();
                for (JsonObject c : state.schoolColumns) {
                    if (schoolId != null && schoolId.equals(ServerState.str(c, "schoolId"))) {
                        columns.add(c.deepCopy());
                    }
                }
                JsonObject body = new JsonObject();
                body.add("schoolColumnList", columns);
                return StandInReply.ok(body);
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

    private static StandInReply create(ServerState state, StandInRequest r) {
        JsonObject in = r.body();
        String type = r.field("type");
        if (type == null) {
            return StandInReply.fail(StandInReply.BAD_REQUEST, "type is missing");
        }
        if (state.app(type) == null) {
            return StandInReply.fail(StandInReply.BAD_REQUEST, "no app of type " + type);
        }
        List<String> groupNos = new ArrayList<>();
        if (r.field("groupNo") != null) {
            groupNos.add(r.field("groupNo"));
        }
        for (JsonElement e : ServerState.array(in, "sendGroups")) {
            String no = e.isJsonObject() ? ServerState.str(e.getAsJsonObject(), "groupNo") : null;
            if (no != null && !groupNos.contains(no)) {
                groupNos.add(no);
            }
        }
        if (groupNos.isEmpty()) {
            return StandInReply.fail(StandInReply.BAD_REQUEST, "no group to send to");
        }
        String userId = r.session.userId;
        for (String no : groupNos) {
            if (state.group(no) == null) {
                return StandInReply.fail(StandInReply.NOT_FOUND, "no group " + no);
            }
            if (!state.groupNosOf(userId, null).contains(no)) {
                return StandInReply.fail(StandInReply.FORBIDDEN, "not a member of group " + no);
            }
        }
        StandInReply refused = WorkOrderEndpoints.prepare(state, r);
        if (refused != null) {
            return refused;
        }
        JsonArray medias = ServerState.array(in, "medias");
        if (r.field("title") == null && r.field("content") == null && medias.size() == 0 && !in.has("msgJson") && !in.has("positions") && !in.has("leaveSchoolList")) {
            return StandInReply.fail(StandInReply.BAD_REQUEST, "nothing to publish");
        }
        for (JsonElement e : medias) {
            JsonObject media = e.getAsJsonObject();
            String fileId = ServerState.str(media, "fileId");
            if (fileId != null && !state.uploads.containsKey(fileId)) {
                return StandInReply.fail(StandInReply.BAD_REQUEST, "no uploaded file " + fileId);
            }
            if (fileId != null && ServerState.str(media, "url") == null) {
                media.addProperty("url", UploadEndpoints.url(r, fileId));
            }
        }

        long id = state.nextId();
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("msgUuid", "msg-" + UUID.randomUUID().toString().replace("-", ""));
        m.addProperty("type", type);
        m.addProperty("groupNo", groupNos.get(0));
        JsonArray sendGroups = new JsonArray();
        for (String no : groupNos) {
            sendGroups.add(no);
        }
        m.add("sendGroups", sendGroups);
        m.addProperty("fromUserId", userId);
        m.addProperty("fromUserType", state.typeOf(r));
        ServerState.copy(in, m, "title", "content", "htmlContent", "refId", "fromClientId", "scope", "pushScreen",
                "categoryId", "times", "schoolColumn", "schoolPlaceList", "teacherMienPlaces", "visibleUsers",
                "messageUsers", "noticeUserIdList", "teamGroupNoList", "msgJson", "positions",
                "studentUserUniqueId", "appraiseItemUniqueId", "vote", "question", "leaveSchoolList");
        JsonArray stored = new JsonArray();
        for (JsonElement e : medias) {
            JsonObject media = e.getAsJsonObject().deepCopy();
            media.addProperty("uuid", "media-" + UUID.randomUUID().toString().replace("-", ""));
            media.addProperty("msgUuid", ServerState.str(m, "msgUuid"));
            stored.add(media);
        }
        if (stored.size() > 0) {
            m.add("medias", stored);
        }
        for (JsonElement e : ServerState.array(m, "positions")) {
            e.getAsJsonObject().addProperty("uniqueId", "pos-" + UUID.randomUUID().toString().replace("-", ""));
            e.getAsJsonObject().addProperty("msgUuid", ServerState.str(m, "msgUuid"));
        }
        m.addProperty("gmtCreate", ServerState.formatTime(System.currentTimeMillis()));
        LeaveEndpoints.prepare(state, m);
        CommendEndpoints.prepare(state, m);
        WorkOrderEndpoints.store(state, r, m);
        state.messages.add(m);

        JsonObject body = new JsonObject();
        body.add("message", FeedInteractionEndpoints.view(state, m, userId));
        JsonArray messages = new JsonArray();
        messages.add(FeedInteractionEndpoints.view(state, m, userId));
        body.add("messages", messages);
        return StandInReply.ok(body);
    }
}
