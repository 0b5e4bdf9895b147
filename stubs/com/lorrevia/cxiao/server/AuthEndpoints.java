// Stand-in for the app's backend (not part of the app): the login endpoint of the server stand-in.
// PasswordApi.login posts LoginRequest2 {account, password, clientId, ...} to the URL the app builds
// (LoginViewModel: ".../auth/login"); the app sends the password as typed (trimmed), so the check
// compares it with the seed's password. The answer is LoginResult {userAllTypes, token, userInfo,
// account, businessServer, fileServer, h5Server}; the three server URLs point back at this server
// (file and h5 without a trailing slash: the app's UrlUtils joins them as "%s/%s").
package com.lorrevia.cxiao.server;

import com.google.gson.JsonObject;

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
        return StandInReply.ok(AccountEndpoints.loginBody(state, r, user));
    }
}
