/*
 * Draws its image cut to a shape: a rectangle that ends arcHeight above the bottom, closed by the
 * lower half of an oval that reaches the bottom edge, with an optional shadow under that
 * half-oval. The shape is painted into an offscreen layer with the bitmap's own paint. The image
 * is then drawn with SRC_IN, so only pixels over the shape remain. onDraw casts the drawable to
 * BitmapDrawable, so the image must be one.
 */
package com.lorrevia.cxiao.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.lorrevia.cxiao.Styleables;

public class BottomArcImageView extends AppCompatImageView {
    private Paint arcPaint;
    private float shadowRadius;
    private int arcHeight;

    /**
     * Bounds are reused on every draw; layerBounds and rectBounds keep their left and top at 0.
     */
    private RectF arcBounds = new RectF();
    private RectF layerBounds = new RectF();
    private RectF rectBounds = new RectF();

    private PorterDuffXfermode srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    public BottomArcImageView(Context context) {
        super(context);

        initAttributes(context, null);
    }

    public BottomArcImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs);
    }

    public BottomArcImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context, attrs);
    }

    private void initAttributes(Context ctx, AttributeSet attrs) {
        TypedArray ta = ctx.obtainStyledAttributes(attrs, Styleables.BottomArcImageView);
        arcHeight = ta.getDimensionPixelSize(0, 0);
        shadowRadius = ta.getDimension(1, 0);
        ta.recycle();

        arcPaint = new Paint();
        arcPaint.setColor(0xffbbbbbb);
        arcPaint.setAntiAlias(true);
        // Software rendering lets setShadowLayer draw under the arc, which hardware rendering
        // supports only for text on many platform levels.
        setLayerType(View.LAYER_TYPE_SOFTWARE, arcPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        SystemClock.uptimeMillis();
        // With width 200, height 300 and arcHeight 20, the oval spans x from -10 to 210 and y from
        // 260 to 300. Its lower half therefore overshoots the sides slightly and touches the
        // bottom.
        arcBounds.left = -getWidth() / 20;
        arcBounds.right = getWidth() - arcBounds.left;
        arcBounds.top = getHeight() - (arcHeight << 1);
        arcBounds.bottom = getHeight();

        if (shadowRadius > 0) {
            arcPaint.setShadowLayer(shadowRadius, 0, shadowRadius, arcPaint.getColor());
            // The shadow arc is drawn before the layer, so it lies under the clipped image, offset
            // downward by shadowRadius.
            canvas.drawArc(arcBounds, 0, 180, true, arcPaint);
        }

        if (getDrawable() == null) {
            return;
        }

        Paint paint = ((BitmapDrawable) getDrawable()).getPaint();

        layerBounds.right = getWidth();
        layerBounds.bottom = getHeight();
        int sc = canvas.saveLayer(layerBounds, paint, Canvas.ALL_SAVE_FLAG);


        rectBounds.right = getWidth();
        // The rectangle ends at the oval's center line, where the lower half-oval begins.
        rectBounds.bottom = getHeight() - arcHeight;
        canvas.drawRect(rectBounds, paint);
        canvas.drawArc(arcBounds, 0, 180, true, paint);

        // Only the image pixels inside the rect-and-arc shape are kept
        paint.setXfermode(srcInMode);
        drawContent(canvas);
        // The drawable's paint is used again in later draws, so its transfer mode is cleared here.
        paint.setXfermode(null);
        canvas.restoreToCount(sc);
    }

    private void drawContent(Canvas canvas) {
        canvas.translate(0, 0);

        Matrix drawMatrix = getImageMatrix();
        if (drawMatrix != null) {
            canvas.concat(drawMatrix);
        }

        getDrawable().draw(canvas);
    }

    public void setArcHeight(int arcHeight) {
        this.arcHeight = arcHeight;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);

        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bdrawable = (BitmapDrawable) drawable;
            bdrawable.getPaint().setAntiAlias(true);
        }
    }
}
