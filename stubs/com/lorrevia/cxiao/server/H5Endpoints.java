// Stand-in for the app's backend (not part of the app): the H5 server the login names (h5Server =
// this server's /h5). GET /h5/<page> answers a plain HTML page for each page the app opens, made
// from the state and the query: the person the query names (paramUserUniqueId, userUniqueId,
// relationId), the feed (msgUuid) or the group (groupNo). The single-page apps whose parameters
// follow a "#" (class schedule, exams) get no query, so they list what the state holds for the
// school. A page the app does not open is a 404.
package com.lorrevia.cxiao.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class H5Endpoints {

    /** The pages the app opens (BasePersonInfoFragment, WebPageFragment, FeedViewController...), by path. */
    private static final Map<String, String> TITLES = new LinkedHashMap<>();

    static {
        TITLES.put("h5EnCoding/class-schedule/", "Class schedule");
        TITLES.put("myLibrary/", "Library");
        TITLES.put("libraryRanking/", "Library ranking");
        TITLES.put("shop/", "Prize shop");
        TITLES.put("radar/radar.html", "Student analysis");
        TITLES.put("radar/groupEvaluation.html", "Team evaluation");
        TITLES.put("dataTables/datatables.html", "Attendance results");
        TITLES.put("fixedTable/dist/index.html", "Exams");
        TITLES.put("replaceLesson", "Replace a lesson");
        TITLES.put("exchangeLesson", "Exchange lessons");
        TITLES.put("userAgreement", "User agreement");
    }

    private H5Endpoints() {
    }

    static void register(StandInServer server) {
        server.routePrefix("GET", "/h5/", false, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                return page(state, r);
            }
        });
    }

    static StandInReply page(ServerState state, StandInRequest r) {
        // "/fixedTable/..." is joined to the server as "h5//fixedTable/...".
        String page = r.path.substring("/h5/".length());
        while (page.startsWith("/")) {
            page = page.substring(1);
        }
        String title = TITLES.get(page);
        if (title == null) {
            return StandInReply.missing(r.path);
        }
        List<String> lines = new ArrayList<>();
        JsonObject person = state.findUser(first(r.query("paramUserUniqueId"), r.query("relationId"),
                r.query("userUniqueId")));
        if (person != null) {
            lines.add("Person: " + ServerState.str(person, "name"));
            for (JsonObject m : state.membershipsOf(ServerState.str(person, "userId"), null)) {
                JsonObject g = state.group(ServerState.str(m, "groupNo"));
                if (g != null) {
                    lines.add("Group: " + ServerState.str(g, "name"));
                }
            }
        }
        String msgUuid = r.query("msgUuid");
        if (msgUuid != null) {
            for (JsonObject msg : state.messages) {
                if (msgUuid.equals(ServerState.str(msg, "msgUuid"))) {
                    lines.add("Feed: " + first(ServerState.str(msg, "title"), ServerState.str(msg, "content")));
                    for (String no : state.groupNosOfMessage(msg)) {
                        lines.add("Members of " + ServerState.str(state.group(no), "name") + ": "
                                + state.membersOf(no).size());
                    }
                }
            }
        }
        JsonObject group = state.group(r.query("groupNo"));
        if (group != null) {
            lines.add("Group: " + ServerState.str(group, "name"));
            for (JsonObject team : state.childGroups(ServerState.str(group, "groupNo"))) {
                lines.add("Team: " + ServerState.str(team, "name"));
            }
        }
        if (lines.isEmpty()) {
            for (JsonObject g : state.groups()) {
                if ("2".equals(ServerState.str(g, "type"))) {
                    lines.add("Class: " + ServerState.str(g, "name"));
                }
            }
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(title)).append("</title></head><body><h1>").append(escape(title)).append("</h1><ul>");
        for (String line : lines) {
            html.append("<li>").append(escape(line)).append("</li>");
        }
        html.append("</ul></body></html>");
        return StandInReply.raw("text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String first(String... values) {
        for (String v : values) {
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
