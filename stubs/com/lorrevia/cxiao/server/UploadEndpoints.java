// Stand-in for the app's backend (not part of the app): UploadApi's /upload. It takes the multipart
// part "file" (UploadManager.uploadFile), keeps its bytes in the state under a new file id and answers
// FileResponse {file: FileInfo {fileUuid, size, remark}} with the URL the file is reachable at.
package com.lorrevia.cxiao.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

final class UploadEndpoints {

    private UploadEndpoints() {
    }

    static void register(StandInServer server) {
        server.route("POST", "/upload", true, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                String type = r.header("Content-Type");
                String boundary = type == null ? null : param(type, "boundary");
                if (boundary == null) {
                    return StandInReply.fail(StandInReply.BAD_REQUEST, "multipart body expected");
                }
                Part part = filePart(r.raw, boundary);
                if (part == null || part.bytes.length == 0) {
                    return StandInReply.fail(StandInReply.BAD_REQUEST, "no file part or an empty file");
                }
                String fileUuid = "file-" + java.util.UUID.randomUUID();
                state.uploads.put(fileUuid, part.bytes);
                JsonObject file = new JsonObject();
                file.addProperty("fileUuid", fileUuid);
                file.addProperty("size", part.bytes.length);
                file.addProperty("name", part.name);
                file.addProperty("url", url(r, fileUuid));
                file.addProperty("createThumb", r.query("createThumb"));
                JsonObject body = new JsonObject();
                body.add("file", file);
                return StandInReply.ok(body);
            }
        });
    }

    /** Where the stand-in names an uploaded file. */
    static String url(StandInRequest r, String fileUuid) {
        return r.baseUrl + "file/" + fileUuid;
    }

    private static final class Part {
        final String name;
        final byte[] bytes;

        Part(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    /** The first part with a file name (form field "file"), or null. */
    private static Part filePart(byte[] raw, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(raw, delimiter, 0);
        while (at >= 0) {
            int headStart = at + delimiter.length + 2;
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(raw, delimiter, headStart);
            if (headEnd < 0 || next < 0) {
                return null;
            }
            String head = new String(raw, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            String fileName = null;
            boolean isFile = false;
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) {
                    isFile = "file".equals(param(line, "name"));
                    fileName = param(line, "filename");
                }
            }
            if (isFile && fileName != null) {
                // The part's data ends with the CRLF before the next delimiter.
                return new Part(fileName, Arrays.copyOfRange(raw, headEnd + 4, next - 2));
            }
            at = next;
        }
        return null;
    }

    private static String param(String header, String name) {
        for (String p : header.split(";")) {
            String t = p.trim();
            if (t.startsWith(name + "=")) {
                String v = t.substring(name.length() + 1);
                return v.startsWith("\"") && v.endsWith("\"") ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
