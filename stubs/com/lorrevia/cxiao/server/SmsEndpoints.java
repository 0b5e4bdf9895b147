// Stand-in for the app's backend (not part of the app): SmsApi's /verification/sms. It issues a new
// random six-digit code for the mobile, keeps it in the state (ServerState.smsCodes, the newest code
// of each mobile) and answers VerificationResponse {verification: {code}}, the code the app compares
// the typed one with. The endpoints that take a code (AccountEndpoints) check it against the state.
package com.lorrevia.cxiao.server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;

final class SmsEndpoints {

    /** A code that is not the one issued to the mobile (or was used already). */
    static final String BAD_CODE = "4005";

    private static final SecureRandom RANDOM = new SecureRandom();

    private SmsEndpoints() {
    }

    static void register(StandInServer server) {
        server.route("GET", "/verification/sms", false, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                String mobile = r.query("mobile");
                if (mobile == null || !mobile.matches("\\d{11}")) {
                    return StandInReply.fail(StandInReply.BAD_REQUEST, "not a mobile number: " + mobile);
                }
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                state.smsCodes.put(mobile, code);
                JsonObject verification = new JsonObject();
                verification.addProperty("code", code);
                JsonObject body = new JsonObject();
                body.add("verification", verification);
                return StandInReply.ok(body);
            }
        });
    }

    /** True when code is the one last issued to mobile; a matching code is used up. */
    static boolean takeCode(ServerState state, String mobile, String code) {
        if (mobile == null || code == null || !code.equals(state.smsCodes.get(mobile))) {
            return false;
        }
        state.smsCodes.remove(mobile);
        return true;
    }
}
