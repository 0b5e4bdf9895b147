/*
 * Small file helpers for building a shareable URI for a file path, granting read access on an
 * Intent, closing streams without throwing, copying a file through NIO channels and deleting a
 * file tree. fileUri and grantReadUriPermission belong together, since both switch behaviour at
 * Android N.
 */
package com.lorrevia.cxiao.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public final class FileUtil {

    /**
     * From Android N on, returns a content URI through FileProvider with a fixed authority, which
     * must match a provider the app declares; earlier versions get a plain file URI.
     */
    public static Uri fileUri(Context context, String filePath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context,
                "com.lorrevia.cxiao.rel.FileProvider", new File(filePath));
        }

        return Uri.fromFile(new File(filePath));
    }

    /**
     * Content URIs from fileUri need this flag for the receiving app to read them; file URIs
     * before N need no grant.
     */
    public static void grantReadUriPermission(Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

    /**
     * A null argument is ignored and an IOException from close is swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Returns true only after the whole source is copied. A missing target is created first, with
     * its parent directories, and an existing target is overwritten from the start. An empty
     * source gives an empty target and true.
     */
    public static boolean copyFile(File sourceFile, File targetFile) {
        if (sourceFile == null || targetFile == null) {
            return false;
        }

        if (!targetFile.exists()) {
            File parentFile = targetFile.getParentFile();
            if (!parentFile.exists() && !parentFile.mkdirs()) {
                LogHelper.getLogger().warn("FileUtil", "copyFile failed, cause mkdirs return false");
                return false;
            }
            boolean result;
            try {
                result = targetFile.createNewFile();
            } catch (Exception e) {
                LogHelper.getLogger().errorWithThrowable(
                    "FileUtil", "copyFile failed, cause createNewFile failed", e);
                return false;
            }

            if (!result) {
                LogHelper.getLogger().warn("FileUtil", "copyFile failed, cause createNewFile failed");
                return false;
            }
        }

        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(sourceFile);
            out = new FileOutputStream(targetFile);
            final FileChannel inChannel = in.getChannel();
            final FileChannel outChannel = out.getChannel();
            // copy in chunks of at most 100 KiB
            while (inChannel.position() != inChannel.size()) {
                final int per;
                per = (inChannel.size() - inChannel.position()) < 102400 ?
                        (int)(inChannel.size() - inChannel.position()) : 102400;
                inChannel.transferTo(inChannel.position(), per, outChannel);
                inChannel.position(inChannel.position() + per);
            }
            return true;
        } catch (Exception e) {
            LogHelper.getLogger().errorWithThrowable("FileUtil", "copyFile failed", e);
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
        return false;
    }

    /**
     * Works depth-first, so each directory is already empty when its own delete runs; the delete
     * results are not checked.
     */
    public static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
