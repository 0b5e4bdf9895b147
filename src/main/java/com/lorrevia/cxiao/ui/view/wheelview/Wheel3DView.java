package com.lorrevia.cxiao.ui.view.wheelview;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;

/**
 * A wheel drawn as a turning drum: rows away from the middle are turned about the horizontal
 * axis and drawn smaller and fainter.
 */
public class Wheel3DView extends WheelView {

    private final Camera camera = new Camera();
    private final Matrix matrix = new Matrix();

    public Wheel3DView(Context context) {
        super(context);
    }

    public Wheel3DView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Wheel3DView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawItem(Canvas canvas, CharSequence text, float x, float y, float offsetFromCenter) {
        // The drum radius makes the visible rows span half a turn.
        float radius = itemHeight * VISIBLE_ITEMS / (float) Math.PI;
        float angle = offsetFromCenter / radius;
        if (Math.abs(angle) >= Math.PI / 2) {
            return;
        }
        float centerY = getHeight() / 2f;
        float drawY = centerY + (float) (radius * Math.sin(angle));
        float degrees = (float) Math.toDegrees(-angle);

        canvas.save();
        camera.save();
        camera.rotateX(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-x, -drawY);
        matrix.postTranslate(x, drawY);
        canvas.concat(matrix);
        int alpha = (int) (255 * Math.cos(angle));
        textPaint.setAlpha(alpha);
        super.drawItem(canvas, text, x, drawY, offsetFromCenter);
        textPaint.setAlpha(255);
        canvas.restore();
    }
}
