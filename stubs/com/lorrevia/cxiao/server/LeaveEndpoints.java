// Stand-in for the app's backend (not part of the app): leave requests, approvals and visitors.
// MetaApi's /meta/listMetaDatas answers a school's categories of an app (SchoolCategoryList
// {categories: uniqueId, name, schoolId}) from the seed's metas: the approval types (1016) and the
// teacher leave types (1018). prepare() is called by /message/create for every new message: it gives
// each of its message users a msgUserUuid, the message's msgUuid and the user as the app shows it
// (groupUser, userName), and to the approval posts their pending state: a student leave request
// (1009) names its approver "auditing", a general approval (1016) its "approver"s, a teacher leave
// request (1018) its approvers and registrants; each approver starts at status "0" and the message
// at status "0". LeaveApprovalApi's /askForLeave/modifyApprovalStatus (MessageStatusUpdate
// {msgUserUuid, status}) lets the user a message user names decide (decide()): the message follows
// its approvers - "2" (disagree) refuses it, all "1" grant it; a granted teacher leave goes to its
// registrants (status "3"), whose "4" closes it. On a visitor item (1022) the approver's "1"/"2"
// sets the schoolVisitorApprover entry of its messageStatus, and "4" ends the visit (finishVisit).
package com.lorrevia.cxiao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class LeaveEndpoints {

    private LeaveEndpoints() {
    }

    static void register(StandInServer server) {
        server.route("POST", "/meta/listMetaDatas", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                String schoolId = r.field("schoolId");
                String appType = r.field("appType");
                JsonArray categories = new JsonArray();
                for (JsonObject c : state.metas) {
                    if (ServerState.str(c, "schoolId").equals(schoolId) && ServerState.str(c, "appType").equals(appType)) {
                        JsonObject o = new JsonObject();
                        ServerState.copy(c, o, "uniqueId", "name", "schoolId");
                        categories.add(o);
                    }
                }
                JsonObject body = new JsonObject();
                body.add("categories", categories);
                return StandInReply.ok(body);
            }
        });
        server.route("POST", "/askForLeave/modifyApprovalStatus", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                return modifyApprovalStatus(state, r);
            }
        });
    }

    /** Completes the message users of a new message m and sets the pending state of approval posts. */
    static void prepare(ServerState state, JsonObject m) {
        String type = ServerState.str(m, "type");
        boolean approval = "1009".equals(type) || "1016".equals(type) || "1018".equals(type);
        for (JsonElement e : ServerState.array(m, "messageUsers")) {
            JsonObject mu = e.getAsJsonObject();
            if (ServerState.str(mu, "msgUserUuid") == null) {
                mu.addProperty("msgUserUuid", "mu-" + state.nextId());
            }
            mu.addProperty("msgUuid", ServerState.str(m, "msgUuid"));
            JsonObject u = state.findUser(ServerState.str(mu, "userId"));
            if (u == null) {
                u = state.findUser(ServerState.str(mu, "userUniqueId"));
            }
            if (u != null) {
                mu.addProperty("userId", ServerState.str(u, "userId"));
                mu.addProperty("userUniqueId", ServerState.str(u, "uniqueId"));
                mu.addProperty("userName", ServerState.str(u, "name"));
                mu.add("groupUser", state.userView(u, ServerState.str(mu, "userType"), false));
            }
            if ("1009".equals(type)) {
                mu.addProperty("type", "auditing");
            }
            if (approval && !"teacherAskforleaveRegister".equals(ServerState.str(mu, "type"))) {
                mu.addProperty("status", "0");
            }
        }
        if (approval) {
            m.addProperty("status", "0");
        }
        JsonElement json = m.get("msgJson");
        if ("1009".equals(type) && json != null && json.isJsonObject()) {
            JsonObject who = state.findUser(ServerState.str(json.getAsJsonObject(), "askForLeaveGroupUserId"));
            if (who != null) {
                json.getAsJsonObject().addProperty("askForLeaveUserName", ServerState.str(who, "name"));
            }
        }
    }

    static StandInReply modifyApprovalStatus(ServerState state, StandInRequest r) {
        return FeedInteractionEndpoints.modifyMessageUserStatus(state, r, new FeedInteractionEndpoints.StatusChange() {
            @Override
            public StandInReply apply(JsonObject m, JsonObject mu, String status) {
                String refused = decide(m, mu, status);
                return refused == null ? null : StandInReply.fail(StandInReply.BAD_REQUEST, refused);
            }
        });
    }

    /** Sets the message user's status and what follows from it on the message; a refusal's reason, else null. */
    static String decide(JsonObject m, JsonObject mu, String status) {
        String type = ServerState.str(m, "type");
        String muType = ServerState.str(mu, "type");
        if ("1022".equals(type)) {
            String link = "4".equals(status) ? "finishVisit" : muType;
            if ("4".equals(status) && !"1".equals(label(m, "schoolVisitorApprover"))) {
                return "the visit was not approved";
            }
            boolean found = false;
            for (JsonElement e : ServerState.array(m, "messageStatus")) {
                JsonObject s = e.getAsJsonObject();
                if (!found && link.equals(ServerState.str(s, "type"))) {
                    s.addProperty("status", status);
                    found = true;
                }
            }
            if (!found) {
                return "no " + link + " status";
            }
        } else if ("teacherAskforleaveRegister".equals(muType) && !"3".equals(ServerState.str(mu, "status"))) {
            return "nothing to register yet";
        }
        FeedInteractionEndpoints.SET_STATUS.apply(m, mu, status);
        if ("1009".equals(type) || "1016".equals(type) || "1018".equals(type)) {
            if ("teacherAskforleaveRegister".equals(muType)) {
                m.addProperty("status", status);
            } else if ("2".equals(status)) {
                m.addProperty("status", "2");
            } else if (allAgreed(m)) {
                m.addProperty("status", "1");
                for (JsonElement e : ServerState.array(m, "messageUsers")) {
                    JsonObject o = e.getAsJsonObject();
                    if ("teacherAskforleaveRegister".equals(ServerState.str(o, "type"))) {
                        o.addProperty("status", "3");
                    }
                }
            }
        }
        return null;
    }

    private static boolean allAgreed(JsonObject m) {
        for (JsonElement e : ServerState.array(m, "messageUsers")) {
            JsonObject o = e.getAsJsonObject();
            if (!"teacherAskforleaveRegister".equals(ServerState.str(o, "type")) && !"1".equals(ServerState.str(o, "status"))) {
                return false;
            }
        }
        return true;
    }

    private static String label(JsonObject m, String link) {
        for (JsonElement e : ServerState.array(m, "messageStatus")) {
            if (link.equals(ServerState.str(e.getAsJsonObject(), "type"))) {
                return ServerState.str(e.getAsJsonObject(), "status");
            }
        }
        return null;
    }
}
