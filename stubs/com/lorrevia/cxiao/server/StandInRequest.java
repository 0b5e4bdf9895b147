// Stand-in for the app's backend (not part of the app): one request to the server stand-in, as its
// handlers read it: method, path, query, the headers the app's interceptors send (token, userId,
// userType, userUniqueId, clientId, User-Agent), the body (JSON or form fields) and the session the
// token names.
package com.lorrevia.cxiao.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StandInRequest {

    final String method;
    final String path;
    final Map<String, String> query;
    final Headers headers;
    final JsonObject body;
    /** "http://host:port/" as the client reached this server; the per-user server URLs start here. */
    final String baseUrl;
    ServerState.Session session;
    /** The body's bytes as sent (a multipart upload is read from them). */
    byte[] raw = new byte[0];

    private StandInRequest(String method, String path, Map<String, String> query, Headers headers,
                           JsonObject body, String baseUrl) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.headers = headers;
        this.body = body;
        this.baseUrl = baseUrl;
    }

    static StandInRequest read(HttpExchange exchange, String fallbackBaseUrl) throws IOException {
        Headers headers = exchange.getRequestHeaders();
        String host = headers.getFirst("Host");
        String baseUrl = host == null || host.isEmpty() ? fallbackBaseUrl : "http://" + host + "/";
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        byte[] raw = readBytes(exchange.getRequestBody());
        String text = new String(raw, StandardCharsets.UTF_8);
        JsonObject body = new JsonObject();
        String type = headers.getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            body = new JsonObject();
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            for (Map.Entry<String, String> e : parseForm(text).entrySet()) {
                body.addProperty(e.getKey(), e.getValue());
            }
        } else if (!text.trim().isEmpty()) {
            JsonElement parsed = new JsonParser().parse(text);
            if (parsed.isJsonObject()) {
                body = parsed.getAsJsonObject();
            }
        }
        StandInRequest request = new StandInRequest(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                query, headers, body, baseUrl);
        request.raw = raw;
        return request;
    }

    public String header(String name) {
        String v = headers.getFirst(name);
        return v == null || v.isEmpty() ? null : v;
    }

    public String query(String name) {
        String v = query.get(name);
        return v == null || v.isEmpty() ? null : v;
    }

    /** A string member of the JSON body, or null when absent, null or blank. */
    public String field(String name) {
        JsonElement e = body.get(name);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return null;
        }
        String v = e.getAsString();
        return v.isEmpty() ? null : v;
    }

    public JsonObject body() {
        return body;
    }

    public ServerState.Session session() {
        return session;
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(String raw) throws UnsupportedEncodingException {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return map;
    }
}
