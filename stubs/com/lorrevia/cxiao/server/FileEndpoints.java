// Stand-in for the app's backend (not part of the app): the file server the login names
// (fileServer = this server's /file). GET /file/<fileUuid> streams the bytes an upload (UploadEndpoints)
// kept under that id; an id the state does not hold is a 404.
package com.lorrevia.cxiao.server;

final class FileEndpoints {

    private FileEndpoints() {
    }

    static void register(StandInServer server) {
        server.routePrefix("GET", "/file/", false, new StandInServer.Endpoint() {
            @Override
            public StandInReply handle(ServerState state, StandInRequest r) {
                String id = r.path.substring("/file/".length());
                byte[] bytes = state.uploads.get(id);
                if (bytes == null) {
                    return StandInReply.missing(r.path);
                }
                return StandInReply.raw("application/octet-stream", bytes);
            }
        });
    }
}
