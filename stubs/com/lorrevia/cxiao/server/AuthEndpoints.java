// Stand-in for the app's backend (not part of the app): the login endpoint of the server stand-in.
// PasswordApi.login posts LoginRequest2 {account, password, clientId, ...} to the URL the app builds
// (LoginViewModel: ".../auth/login"); the app sends the password as typed (trimmed), so the check
// compares it with the seed's password. The answer is LoginResult {userAllTypes, token, userInfo,
// account, businessServer, fileServer, h5Server}; the three server URLs point back at this server
// (file and h5 without a trailing slash: the app's UrlUtils joins them as "%s/%s").
package com.lorrevia.cxiao.server;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class AuthEndpoints {

    private AuthEndpoints() {
    }

    static void register(StandInServer server) {
        server.route("POST", "/auth/login", false, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                return login(state, r);
            }
        });
    }

    static StandInReply login(ServerState state, StandInRequest r) {
        String account = r.field("account");
        String password = r.field("password");
        if (account == null) {
            return StandInReply.fail(StandInReply.NO_ACCOUNT, "account is empty");
        }
        if (password == null) {
            return StandInReply.fail(StandInReply.BAD_PASSWORD, "password is empty");
        }
        JsonObject user = state.findAccount(account);
        if (user == null) {
            return StandInReply.fail(StandInReply.NO_ACCOUNT, "no such account: " + account);
        }
        if ("1".equals(ServerState.str(user, "disabled"))) {
            return StandInReply.fail(StandInReply.DISABLED, "account is disabled");
        }
        if (!password.equals(ServerState.str(user, "password"))) {
            return StandInReply.fail(StandInReply.BAD_PASSWORD, "wrong password");
        }
        String userId = ServerState.str(user, "userId");
        LinkedHashMap<String, String> types = state.userTypes(userId);
        String userType = types.isEmpty() ? null : types.keySet().iterator().next();
        ServerState.Session session = state.newSession(userId, userType, r.field("clientId"));

        JsonObject body = new JsonObject();
        JsonObject allTypes = new JsonObject();
        for (Map.Entry<String, String> e : types.entrySet()) {
            allTypes.addProperty(e.getKey(), e.getValue());
        }
        body.add("userAllTypes", allTypes);
        body.addProperty("token", session.token);
        JsonObject info = state.userView(user, userType, true);
        info.addProperty("uniqueId", ServerState.str(user, "uniqueId"));
        body.add("userInfo", info);
        JsonObject acc = new JsonObject();
        acc.addProperty("account", ServerState.str(user, "account"));
        String status = ServerState.str(user, "status");
        acc.addProperty("status", status == null ? "1" : status);
        body.add("account", acc);
        body.add("businessServer", server(r.baseUrl));
        body.add("fileServer", server(r.baseUrl + "file"));
        body.add("h5Server", server(r.baseUrl + "h5"));
        return StandInReply.ok(body);
    }

    private static JsonObject server(String url) {
        JsonObject o = new JsonObject();
        o.addProperty("url", url);
        o.addProperty("protocol", url.substring(0, url.indexOf(':')));
        return o;
    }
}
