/*
 * Shrinks an image file into a scaled JPEG under the app's external files directory. compressFile
 * resolves the source path, saveCompressedBitmap decodes and scales the image, and saveBitmap
 * writes a temporary file and renames it into place. Failures the code checks for are logged and
 * returned as null.
 */
package com.lorrevia.cxiao.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;

public class ImageCompressor {

    public static File compressFile(File srcFile, Context ctx, String subDir) {
        // A missing source yields null with no log entry; the output name is the source name
        // prefixed with compressed_, written at 0.7 scale and JPEG quality 70.
        if (!srcFile.exists()) return null;

        String srcPath;
        try {
            srcPath = srcFile.getCanonicalPath();
        } catch (Exception e) {
            LogHelper.getLogger().error("ImageUtil", "compressAndSaveImage get source file path failed");
            return null;
        }
        return saveCompressedBitmap(srcPath, ctx, subDir,
                "compressed_" + srcFile.getName(), 0.7f, 70);
    }

    public static File saveCompressedBitmap(String path, Context context, String subDir,
                                            String fileName, float scale, int quality) {
        // getCompressDir returns null when external storage is unavailable, and then nothing is
        // written.
        final File dir = getCompressDir(context, subDir);
        if (dir == null) {
            LogHelper.getLogger().error("ImageUtil",
                    String.format("saveCompressedBitmap dir lost, %s", fileName));
            return null;
        }

        final File srcFile = new File(path);
        final boolean srcExist = srcFile.exists();
        if (!srcExist) return null;

        final Bitmap decoded = BitmapFactory.decodeFile(path);
        if (decoded == null) {
            LogHelper.getLogger().error("ImageUtil",
                    String.format("saveCompressedBitmap decode failed, %s", fileName));
            return null;
        }
        // Scaling by 0.7, for example, turns a 1000x800 image into about 700x560 before JPEG
        // encoding.
        final Bitmap compressed = scaleBitmap(decoded, scale);
        final File result = saveBitmap(dir, fileName, compressed, quality);
        if (result == null) {
            LogHelper.getLogger().error("ImageUtil", "compressAndSaveImage save file failed");
            return null;
        } else {
            return result;
        }
    }

    public static Bitmap scaleBitmap(Bitmap image, float scale) {
        Matrix matrix = new Matrix();
        // Both axes get the same factor and filtering is on, so the aspect ratio is kept and the
        // pixels are smoothed.
        matrix.setScale(scale, scale);
        return Bitmap.createBitmap(image, 0, 0, image.getWidth(),
                image.getHeight(), matrix, true);
    }

    public static File saveBitmap(File dir, String fileName, Bitmap bitmap, int quality) {
        FileOutputStream fos = null;
        try {
            File destFile = new File(dir, fileName);
            // Writing goes to name.tmp first, so the final name is only set by renaming a finished
            // file; if the rename fails, the method returns null.
            File tempFile = new File(dir, fileName + ".tmp");

            File destDir = destFile.getParentFile();
            // The subdirectory under comp_img may not exist yet; mkdirs creates it, and a failure
            // here returns null before any file is opened.
            boolean mkdirSuccess = destDir.exists() || destDir.mkdirs();
            if (!mkdirSuccess) {
                LogHelper.getLogger().error("ImageUtil",
                        String.format("saveBitmap mkdirs failed, %s", fileName));
                return null;
            }

            try {
                fos = new FileOutputStream(tempFile);
            } catch (Exception e) {
                fos = null;
            }

            if (fos != null) {
                try {
                    // compress writes the bitmap at the given quality, from 0 to 100; the stream
                    // is flushed and closed before the rename.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
                    fos.flush();
                    FileUtil.closeQuietly(fos);

                    // Write to a temp file first, then move it into place
                    if (tempFile.renameTo(destFile)) {
                        return destFile;
                    } else {
                        LogHelper.getLogger().error("ImageUtil",
                                String.format("saveBitmap renameTo failed, %s", fileName));
                        return null;
                    }
                } catch (Exception e) {
                    LogHelper.getLogger().error("ImageUtil", "saveBitmap save failed");
                    return null;
                }
            } else {
                LogHelper.getLogger().error("ImageUtil", "saveBitmap save failed");
                return null;
            }
        } finally {
            FileUtil.closeQuietly(fos);
        }
    }

    public static File getCompressDir(Context ctx, String subDir) {
        // Resolves to comp_img/subDir inside the app-specific external directory; saveBitmap
        // creates the subdirectory later.
        File d = ctx.getExternalFilesDir("comp_img");
        if (d == null) return null;

        return new File(d, subDir);
    }
}
