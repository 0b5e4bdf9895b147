// Stand-in for the app's backend (not part of the app): the file server the login names
// (fileServer = this server's /file). GET /file/<fileUuid> streams the bytes an upload (UploadEndpoints)
// kept under that id; an id the state does not hold is a 404. The state also holds DEFAULT_AVATAR, a
// plain placeholder image: the avatar every user past the first login has until they set one.
package com.lorrevia.cxiao.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

final class FileEndpoints {

    /** The file id of the default avatar (a bare id: the app finds it on its file server). */
    static final String DEFAULT_AVATAR = "avatar-default";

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

    /** The default avatar: one solid grey square, 64 pixels a side, as PNG bytes. */
    static byte[] placeholderPng() {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, 0x9E9E9E);
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
