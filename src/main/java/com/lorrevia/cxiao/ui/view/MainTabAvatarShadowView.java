/*
 * Draws a light grey filled circle with a soft shadow offset downward, sized from the view's width
 * and inset by the shadow radius on each side to leave room for the shadow.
 */
package com.lorrevia.cxiao.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lorrevia.cxiao.util.UiUtils;

public class MainTabAvatarShadowView extends View {

    private Paint shadowPaint;

    private int shadowRadius;

    private RectF ovalBounds = new RectF();

    public MainTabAvatarShadowView(Context context) {
        super(context);
        initPaint();
    }

    public MainTabAvatarShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public MainTabAvatarShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    @TargetApi(21)
    public MainTabAvatarShadowView(Context context, AttributeSet attrs, int defStyleAttr,
                                   int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }


    private void initPaint() {
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(0xffDDDDDD);
        // The shadow blur and its downward offset are both 2 dp in pixels, and onDraw insets the
        // oval by the same amount.
        shadowRadius = UiUtils.dpToPxInt(getContext(), 2.f);
        shadowPaint.setShadowLayer(shadowRadius, 0, shadowRadius,
                0xffDDDDDD);

        // A software layer makes the paint's shadow layer render on the oval, which hardware
        // rendering skips for shapes on older platform versions.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        ovalBounds.left = shadowRadius;
        ovalBounds.top = shadowRadius;
        ovalBounds.right = getWidth() - shadowRadius;
        // Right and bottom both come from the width, so the oval is a circle whatever the view's
        // height.
        ovalBounds.bottom = getWidth() - shadowRadius;
        canvas.drawOval(ovalBounds, shadowPaint);
    }
}
