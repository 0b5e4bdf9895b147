// Stand-in for the app's backend (not part of the app): UserApi's /user/modify/info. The body is the
// app's UserMediaInfo (UserInfo2 fields); it names the user by userId or id (none: the user logged in).
// A user may change their own profile and, as a parent, their children's. The fields it carries
// (avatar, name, sex, birthday, email, nation) replace the stored ones, so /user/info, /user/additional
// and the group views show them from then on.
package com.lorrevia.cxiao.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ProfileEndpoints {

    private static final String[] FIELDS = {"avatar", "name", "sex", "birthday", "email", "nation"};

    private ProfileEndpoints() {
    }

    static void register(StandInServer server) {
        server.route("POST", "/user/modify/info", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                String self = r.session.getUserId();
                String key = r.field("userId") != null ? r.field("userId") : r.field("id");
                JsonObject user = key == null ? state.user(self) : state.findUser(key);
                if (user == null) {
                    return StandInReply.fail(StandInReply.NOT_FOUND, "no such user: " + key);
                }
                String userId = ServerState.str(user, "userId");
                if (!userId.equals(self) && !isChildOf(state, userId, self)) {
                    return StandInReply.fail(StandInReply.FORBIDDEN, "not your profile or your child's");
                }
                int changed = 0;
                for (String f : FIELDS) {
                    if (r.field(f) != null) {
                        user.addProperty(f, r.field(f));
                        changed++;
                    }
                }
                if (changed == 0) {
                    return StandInReply.fail(StandInReply.BAD_REQUEST, "nothing to change");
                }
                return StandInReply.ok(null);
            }
        });
    }

    static boolean isChildOf(ServerState state, String childId, String parentId) {
        JsonObject parent = state.user(parentId);
        if (parent == null) {
            return false;
        }
        for (JsonElement c : ServerState.array(parent, "children")) {
            if (c.getAsString().equals(childId)) {
                return true;
            }
        }
        return false;
    }
}
