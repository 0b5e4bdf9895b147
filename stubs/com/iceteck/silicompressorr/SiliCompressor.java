// Stand-in for SiliCompressor (not served by the registry): "compresses" a video by copying it
// unchanged into the output folder under a new name, and returns the new file's path.
package com.iceteck.silicompressorr;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SiliCompressor {

    private static volatile SiliCompressor singleton;

    private final Context context;

    private SiliCompressor(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SiliCompressor with(Context context) {
        if (singleton == null) {
            synchronized (SiliCompressor.class) {
                if (singleton == null) {
                    singleton = new SiliCompressor(context);
                }
            }
        }
        return singleton;
    }

    /**
     * outWidth, outHeight and bitrate are never read, whereas SiliCompressor re-encodes the video
     * to that size and bitrate.
     */
    public String compressVideo(String videoFilePath, String destinationDir, int outWidth, int outHeight,
                                int bitrate) throws IOException {
        File source = new File(videoFilePath);
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        File target = new File(destinationDir, "VIDEO_" + System.currentTimeMillis()
                + (dot < 0 ? ".mp4" : name.substring(dot)));
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return target.getAbsolutePath();
    }
}
