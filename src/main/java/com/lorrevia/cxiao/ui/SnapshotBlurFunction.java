/*
 * Produces the blurred backdrop bitmap from a screen snapshot, for use as an RxJava map step.
 * apply sizes a smaller ARGB bitmap from the BlurFactor, draws the source into it scaled and
 * colour-filtered, and then runs boxBlur on it in place. boxBlur reads the pixels into an array
 * and alternates horizontal and vertical blurLine passes between that array and a buffer. clamp
 * and index let one blurLine serve both directions.
 */
package com.lorrevia.cxiao.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import io.reactivex.functions.Function;

import jp.wasabeef.blurry.internal.BlurFactor;

/**
 * Blurs a snapshot of the screen: it is scaled down by the sampling factor, box-blurred with the
 * radius, and tinted with the overlay color.
 */
class SnapshotBlurFunction implements Function<Bitmap, Bitmap> {

    final MainTabActivity owner;
    final BlurFactor config;

    SnapshotBlurFunction(MainTabActivity owner, BlurFactor config) {
        this.owner = owner;
        this.config = config;
    }

    @Override
    public Bitmap apply(Bitmap source) {
        // A sampling of 0 or less is treated as 1, which keeps the divisions below safe. A width
        // or height of 0 in the config means the source's own size. For example, a 1080x1920
        // source with sampling 8 gives a 135x240 bitmap, and never less than 1x1.
        int sampling = Math.max(1, config.sampling);
        int width = Math.max(1, (config.width > 0 ? config.width : source.getWidth()) / sampling);
        int height = Math.max(1, (config.height > 0 ? config.height : source.getHeight()) / sampling);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling makes the full-size source, drawn at 0,0, fill the
        // small bitmap exactly.
        canvas.scale(1f / sampling, 1f / sampling);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new PorterDuffColorFilter(config.color, PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(source, 0, 0, paint);

        // The radius is raised to at least 1, so every call blurs.
        boxBlur(bitmap, Math.max(1, config.radius));
        return bitmap;
    }

    /** Two horizontal and vertical box passes, close to a gaussian blur. */
    private static void boxBlur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Each pass blurs rows from pixels into buffer and then columns from buffer back into
        // pixels. After the loop the result is back in pixels, which is what setPixels writes.
        for (int pass = 0; pass < 2; pass++) {
            blurLine(pixels, buffer, w, h, radius, true);
            blurLine(buffer, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    private static void blurLine(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            // The first window is centred on position 0. Out-of-range positions are clamped, so
            // with radius 2 the edge pixel is counted three times.
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[index(line, clamp(i, length), w, horizontal)];
                // Alpha uses an unsigned shift so high alpha values stay positive. Each channel
                // sum is at most 255 * size.
                a += p >>> 24; r += (p >> 16) & 0xFF; g += (p >> 8) & 0xFF; b += p & 0xFF;
            }
            int size = radius * 2 + 1;
            for (int i = 0; i < length; i++) {
                // Each output is the window sum divided by size, truncated. The window then slides
                // one step: the pixel at i+radius+1 is added and the one at i-radius is dropped,
                // so each pixel costs constant work whatever the radius.
                out[index(line, i, w, horizontal)] = ((a / size) << 24) | ((r / size) << 16) | ((g / size) << 8) | (b / size);
                int add = in[index(line, clamp(i + radius + 1, length), w, horizontal)];
                int sub = in[index(line, clamp(i - radius, length), w, horizontal)];
                a += (add >>> 24) - (sub >>> 24);
                r += ((add >> 16) & 0xFF) - ((sub >> 16) & 0xFF);
                g += ((add >> 8) & 0xFF) - ((sub >> 8) & 0xFF);
                b += (add & 0xFF) - (sub & 0xFF);
            }
        }
    }

    private static int clamp(int i, int length) {
        // Positions past either end repeat the edge pixel.
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        // Rows are stored at line*w+i. The vertical pass walks column line with stride w.
        return horizontal ? line * w + i : i * w + line;
    }
}
