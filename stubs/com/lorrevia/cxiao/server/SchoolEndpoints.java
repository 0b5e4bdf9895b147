// Stand-in for the app's backend (not part of the app): the SchoolApi endpoints: /school/campus
// (the school's campuses), /school/gradeTypes (its grade types), /school/subject (the subjects its
// teachers teach, from their memberships) and /school/teacheringTime (its teaching time periods).
// Field names from the app's SchoolCampusResult, SchoolGradeType, SubjectList/SubjectInfo and
// AttendanceTimeTypes.
package com.lorrevia.cxiao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class SchoolEndpoints {

    private SchoolEndpoints() {
    }

    static void register(StandInServer server) {
        server.route("POST", "/school/campus", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                return list(state, r.query("schoolId"), state.campuses, "campuses");
            }
        });
        server.route("GET", "/school/gradeTypes", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                return list(state, r.query("schoolId"), state.gradeTypes, "schoolGradeTypes");
            }
        });
        server.route("POST", "/school/teacheringTime", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                return list(state, r.query("schoolId"), state.teachingTimes, "teachingTimes");
            }
        });
        server.route("POST", "/school/subject", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                String schoolId = r.field("schoolId");
                if (schoolId == null && state.group(r.field("groupNo")) != null) {
                    schoolId = ServerState.str(state.group(r.field("groupNo")), "schoolId");
                }
                if (state.school(schoolId) == null) {
                    return StandInReply.fail(StandInReply.NOT_FOUND, "no school " + schoolId);
                }
                JsonArray subjects = new JsonArray();
                List<String> seen = new ArrayList<>();
                for (JsonObject g : state.groups()) {
                    if (!schoolId.equals(ServerState.str(g, "schoolId"))) {
                        continue;
                    }
                    for (JsonObject m : state.membersOf(ServerState.str(g, "groupNo"))) {
                        String subject = ServerState.str(m, "subject");
                        if (subject != null && !seen.contains(subject)) {
                            seen.add(subject);
                            JsonObject s = new JsonObject();
                            s.addProperty("name", subject);
                            s.addProperty("subjectName", subject);
                            s.addProperty("schoolId", Integer.parseInt(schoolId));
                            subjects.add(s);
                        }
                    }
                }
                JsonObject body = new JsonObject();
                body.add("subjects", subjects);
                return StandInReply.ok(body);
            }
        });
    }

    /** The entries of the school under the given name; an unknown school is not found. */
    private static StandInReply list(ServerState state, String schoolId, List<JsonObject> all, String name) {
        if (state.school(schoolId) == null) {
            return StandInReply.fail(StandInReply.NOT_FOUND, "no school " + schoolId);
        }
        JsonArray list = new JsonArray();
        for (JsonObject o : all) {
            if (schoolId.equals(ServerState.str(o, "schoolId"))) {
                list.add(o.deepCopy());
            }
        }
        JsonObject body = new JsonObject();
        body.add(name, list);
        return StandInReply.ok(body);
    }
}
