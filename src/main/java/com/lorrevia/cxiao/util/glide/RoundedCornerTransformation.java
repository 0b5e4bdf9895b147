/*
 * Glide bitmap transformation that center-crops the source to the output aspect ratio and clips it
 * to rounded corners of a fixed pixel radius. roundBitmap takes the output bitmap from Glide's
 * pool, or creates one, draws a rounded mask, and then draws the cropped source through that mask.
 */
package com.lorrevia.cxiao.util.glide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.security.MessageDigest;

public class RoundedCornerTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

    private final float radius;

    public RoundedCornerTransformation(float radius) {
        this.radius = radius;
    }


    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool,
                       Bitmap toTransform,
                       int outWidth,
                       int outHeight) {

        return roundBitmap(pool, toTransform, radius, outWidth, outHeight);
    }

    private static Bitmap roundBitmap(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap bitmap, float radius, int outWidth, int outHeight) {

        if (bitmap == null) {
            return null;
        }

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        Rect src = null;
        if (outWidth > 0 && outHeight > 0) {

            // Comparing the two scales picks the crop axis. For a 400x200 source and a 100x100
            // output, widthScale 0.25 is below heightScale 0.5, so the else branch gets original =
            // 200 and rat = 100 and keeps columns 100 to 300.
            float widthScale = outWidth / (float) bitmapWidth;
            float heightScale = outHeight / (float) bitmapHeight;

            // 按输出宽高比居中裁剪源图
            if (widthScale > heightScale) {
                float original = bitmapWidth * (float) outHeight / outWidth;
                float rat = (bitmapHeight - original) / 2;
                src = new Rect(0, (int) rat, bitmapWidth, (int) (bitmapHeight - rat));
            } else {
                // Equal scales leave src null, and the whole bitmap is drawn.
                if (widthScale < heightScale) {
                    float original = bitmapHeight * (float) outWidth / outHeight;
                    float rat = ((float) bitmapWidth - original) / 2;
                    src = new Rect((int) rat, 0, (int) (bitmapWidth - rat), bitmapHeight);
                }
            }
        }

        Bitmap computeBitmap = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);

        if (computeBitmap == null) {
            computeBitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(computeBitmap);
        Paint paint = new Paint();

        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);

        // 透明
        canvas.drawARGB(0, 0, 0, 0);

        Rect dst = new Rect(0, 0, outWidth, outHeight);

        // The white rounded rectangle acts as an alpha mask. It is drawn before SRC_IN is set,
        // because SRC_IN keeps source pixels only where the canvas is already opaque, so the
        // corners stay transparent.
        canvas.drawRoundRect(new RectF(dst), radius, radius, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(bitmap, src == null ? new Rect(0, 0, bitmapWidth, bitmapHeight) : src, dst, paint);

        return computeBitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
