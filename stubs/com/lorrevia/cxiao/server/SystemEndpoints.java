// Stand-in for the app's backend (not part of the app): the version check (VersionApi
// /version/check: the newest version the seed lists for the client's platform, read from its
// User-Agent) and the RongCloud token (PushApi /push/rongCloudToken/create: a token the RongCloud
// stand-in io.rong.stub.ImServer issues for the user's RongCloud id, so RongIM.connect accepts it).
package com.lorrevia.cxiao.server;

import com.google.gson.JsonObject;

import io.rong.stub.ImServer;

final class SystemEndpoints {

    private SystemEndpoints() {
    }

    static void register(StandInServer server) {
        server.route("GET", "/version/check", false, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                String clientType = clientType(r);
                JsonObject newest = null;
                for (JsonObject v : state.versions()) {
                    if (clientType.equals(ServerState.str(v, "clientType"))
                            && (newest == null || build(v) > build(newest))) {
                        newest = v;
                    }
                }
                JsonObject body = new JsonObject();
                if (newest != null) {
                    JsonObject version = newest.deepCopy();
                    if (ServerState.str(version, "url") == null && ServerState.str(version, "fileId") != null) {
                        version.addProperty("url", r.baseUrl + "file/" + ServerState.str(version, "fileId"));
                    }
                    body.add("version", version);
                }
                return StandInReply.ok(body);
            }
        });
        server.route("POST", "/push/rongCloudToken/create", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                JsonObject user = state.user(r.session.userId);
                String asked = r.field("fromUserUniqueId");
                if (asked != null && !asked.equals(ServerState.str(user, "uniqueId"))) {
                    return StandInReply.fail(StandInReply.FORBIDDEN, "token asked for another user");
                }
                String imUserId = ServerState.str(user, "rongCloudUserUniqueId");
                if (imUserId == null) {
                    imUserId = ServerState.str(user, "uniqueId");
                }
                JsonObject token = new JsonObject();
                token.addProperty("rongCloudUserUniqueId", imUserId);
                token.addProperty("token", ImServer.issueToken(imUserId));
                JsonObject body = new JsonObject();
                body.add("rongCloudToken", token);
                return StandInReply.ok(body);
            }
        });
    }

    /** "ios" for an iPhone/iPad/iOS agent, else "android". */
    static String clientType(StandInRequest r) {
        String agent = r.header("tk-user-agent");
        if (agent == null) {
            agent = r.header("User-Agent");
        }
        String a = agent == null ? "" : agent.toLowerCase();
        return a.contains("iphone") || a.contains("ipad") || a.contains("ios") ? "ios" : "android";
    }

    private static long build(JsonObject version) {
        try {
            return Long.parseLong(ServerState.str(version, "childVersionNo"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
