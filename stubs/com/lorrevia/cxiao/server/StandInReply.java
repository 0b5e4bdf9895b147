// Stand-in for the app's backend (not part of the app): one answer of the server stand-in, written
// as the app's envelope ApiResponse{code, body, msg}, where code "1" means ok.
package com.lorrevia.cxiao.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class StandInReply {

    public static final String OK = "1";
    /** Unknown account (LoginFragment shows "invalid account or password" for 4001 and 4002). */
    public static final String NO_ACCOUNT = "4001";
    public static final String BAD_PASSWORD = "4002";
    /** No valid token: one of the codes TopRespConsumer.isKickCode treats as logged out. */
    public static final String NO_SESSION = "4004";
    /** Account disabled (LoginFragment: "4007"; also a kick code). */
    public static final String DISABLED = "4007";
    /** WeChat account bound to no user (LoginFragment opens BindPhoneFragment on "47"). */
    public static final String WECHAT_NOT_BOUND = "47";
    public static final String BAD_REQUEST = "400";
    public static final String FORBIDDEN = "403";
    public static final String NOT_FOUND = "404";
    public static final String SERVER_ERROR = "500";

    final String code;
    final JsonElement body;
    final String msg;
    /** A reply that is not the envelope (an H5 page, a file): its bytes and Content-Type, else null. */
    byte[] raw;
    String rawType;
    int rawStatus = 200;

    private StandInReply(String code, JsonElement body, String msg) {
        this.code = code;
        this.body = body;
        this.msg = msg;
    }

    /** Answers these bytes as they are, with this Content-Type, instead of the JSON envelope. */
    public static StandInReply raw(String contentType, byte[] bytes) {
        StandInReply reply = new StandInReply(OK, null, "ok");
        reply.raw = bytes;
        reply.rawType = contentType;
        return reply;
    }

    /** A plain-text 404 for a page or file the state does not have. */
    public static StandInReply missing(String what) {
        StandInReply reply = raw("text/plain; charset=utf-8", ("not found: " + what).getBytes(
                java.nio.charset.StandardCharsets.UTF_8));
        reply.rawStatus = 404;
        return reply;
    }

    public static StandInReply ok(JsonElement body) {
        return new StandInReply(OK, body, "ok");
    }

    public static StandInReply fail(String code, String msg) {
        return new StandInReply(code, null, msg);
    }

    public String getCode() {
        return code;
    }

    public JsonElement getBody() {
        return body;
    }

    public String getMsg() {
        return msg;
    }

    JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        if (body != null) {
            o.add("body", body);
        }
        o.addProperty("msg", msg);
        return o;
    }
}
