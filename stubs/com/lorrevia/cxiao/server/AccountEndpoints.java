// Stand-in for the app's backend (not part of the app): the account endpoints of the server
// stand-in. WeChat sign-in is not rebuilt: a WeChat auth code names a WeChat account (its unionId)
// through ServerState.wechatCodes, which StandInServer.wechatAuthCode fills the way the WeChat
// service would. /auth/wechatLogin (LoginRequest2) logs in the user bound to that WeChat account,
// answers WECHAT_NOT_BOUND ("47") when none is, and with isFirstBindWechat "1" binds it to the
// account of the mobile in "account" when "verifyCode" is the SMS code issued to that mobile.
// /user/forgot/password (LoginRequest {code, mobile, password}) sets a new password with an SMS code,
// /user/modify/password (PasswordChangeRequest) changes it with the old one, /wechat/unbindWechat
// drops the user's WeChat binding. Passwords live in the state; a login checks them (AuthEndpoints).
package com.lorrevia.cxiao.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class AccountEndpoints {

    private AccountEndpoints() {
    }

    static void register(StandInServer server) {
        server.route("POST", "/auth/wechatLogin", false, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                return wechatLogin(state, r);
            }
        });
        server.route("POST", "/user/forgot/password", false, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                String mobile = r.field("mobile");
                String password = r.field("password");
                JsonObject user = state.findAccount(mobile);
                if (user == null) {
                    return StandInReply.fail(StandInReply.NO_ACCOUNT, "no such account: " + mobile);
                }
                if (password == null) {
                    return StandInReply.fail(StandInReply.BAD_REQUEST, "new password is empty");
                }
                if (!SmsEndpoints.takeCode(state, mobile, r.field("code"))) {
                    return StandInReply.fail(SmsEndpoints.BAD_CODE, "wrong or expired verification code");
                }
                user.addProperty("password", password);
                return StandInReply.ok(null);
            }
        });
        server.route("POST", "/user/modify/password", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                JsonObject user = state.user(r.session.getUserId());
                String newPwd = r.field("newPwd");
                String oldPwd = r.field("oldPwd");
                if (oldPwd == null || !oldPwd.equals(ServerState.str(user, "password"))) {
                    return StandInReply.fail(StandInReply.BAD_PASSWORD, "wrong old password");
                }
                if (newPwd == null || !newPwd.equals(r.field("confirmPwd"))) {
                    return StandInReply.fail(StandInReply.BAD_REQUEST, "new passwords are empty or differ");
                }
                user.addProperty("password", newPwd);
                return StandInReply.ok(null);
            }
        });
        server.route("POST", "/wechat/unbindWechat", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                JsonObject user = state.user(r.session.getUserId());
                if (!user.has("wechat")) {
                    return StandInReply.fail(StandInReply.BAD_REQUEST, "no WeChat account is bound");
                }
                user.remove("wechat");
                return StandInReply.ok(null);
            }
        });
    }

    static StandInReply wechatLogin(ServerState state, StandInRequest r) {
        String unionId = r.field("code") == null ? null : state.wechatCodes.get(r.field("code"));
        if (unionId == null) {
            return StandInReply.fail(StandInReply.BAD_REQUEST, "invalid WeChat auth code");
        }
        JsonObject user;
        if ("1".equals(r.field("isFirstBindWechat"))) {
            String mobile = r.field("account");
            user = state.findAccount(mobile);
            if (user == null) {
                return StandInReply.fail(StandInReply.NO_ACCOUNT, "no such account: " + mobile);
            }
            if (!SmsEndpoints.takeCode(state, mobile, r.field("verifyCode"))) {
                return StandInReply.fail(SmsEndpoints.BAD_CODE, "wrong or expired verification code");
            }
            JsonObject wechat = new JsonObject();
            wechat.addProperty("unionId", unionId);
            wechat.addProperty("nickName", unionId);
            user.add("wechat", wechat);
        } else {
            user = boundUser(state, unionId);
            if (user == null) {
                return StandInReply.fail(StandInReply.WECHAT_NOT_BOUND, "WeChat account bound to no user");
            }
        }
        if ("1".equals(ServerState.str(user, "disabled"))) {
            return StandInReply.fail(StandInReply.DISABLED, "account is disabled");
        }
        state.wechatCodes.remove(r.field("code"));
        return StandInReply.ok(loginBody(state, r, user));
    }

    /** The user whose WeChat binding carries unionId. */
    static JsonObject boundUser(ServerState state, String unionId) {
        for (JsonObject u : state.users()) {
            JsonElement wechat = u.get("wechat");
            if (wechat != null && wechat.isJsonObject()
                    && unionId.equals(ServerState.str(wechat.getAsJsonObject(), "unionId"))) {
                return u;
            }
        }
        return null;
    }

    /** LoginResult for a user who signed in: the answer of a password login and of a WeChat login. */
    static JsonObject loginBody(ServerState state, StandInRequest r, JsonObject user) {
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
        // The user's school (UserInfo2.group), which the first-login steps show.
        for (String groupNo : state.groupNosOf(userId, userType)) {
            JsonObject g = state.group(groupNo);
            if (g != null && "3".equals(ServerState.str(g, "type"))) {
                info.add("group", state.groupView(g, null, null));
                break;
            }
        }
        body.add("userInfo", info);
        JsonObject acc = new JsonObject();
        acc.addProperty("account", ServerState.str(user, "account"));
        String status = ServerState.str(user, "status");
        acc.addProperty("status", status == null ? "1" : status);
        body.add("account", acc);
        body.add("businessServer", server(r.baseUrl));
        body.add("fileServer", server(r.baseUrl + "file"));
        body.add("h5Server", server(r.baseUrl + "h5"));
        return body;
    }

    private static JsonObject server(String url) {
        JsonObject o = new JsonObject();
        o.addProperty("url", url);
        o.addProperty("protocol", url.substring(0, url.indexOf(':')));
        return o;
    }
}
