/*
 * Horizontal progress bar drawn as two rectangles: the progress part runs from the left edge to
 * width * ratio in currentColor, and the rest runs to the right edge in defaultColor. Both
 * rectangles are recomputed on a size change and in setRatio, and onDraw only paints them. The
 * colour setters change the paints without requesting a redraw.
 */
package com.lorrevia.cxiao.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** 绘制进度。 */
public class ProcessLine extends View {

    // 当前进度
    private Paint currentPaint;
    // 进度前的背景
    private Paint defaultPaint;
    // 整个view的宽高
    private int viewW = 0, viewH = 0;
    /**
     * Kept alongside the paints. Setting one updates both the field and its paint.
     */
    private int currentColor, defaultColor;
    /**
     * Progress fraction, always between 0 and 1 after setRatio.
     */
    private float ratio;
    private RectF progressRect, remainderRect;

    private void init() {
        currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        defaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressRect = new RectF();
        remainderRect = new RectF();

        currentColor = Color.parseColor("#ff5824");
        defaultColor = Color.parseColor("#20ff5824");

        currentPaint.setColor(currentColor);
        defaultPaint.setColor(defaultColor);
    }

    public ProcessLine(Context context) {
        super(context);
        init();
    }

    public ProcessLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public float getRatio() {
        return ratio;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The remainder is drawn first, then the progress part.
        canvas.drawRect(remainderRect,defaultPaint);
        canvas.drawRect(progressRect,currentPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Exact sizes on both axes are used as given; any other mode falls back to View's default
        // measuring.
        if(MeasureSpec.EXACTLY == widthMode && MeasureSpec.EXACTLY == heightMode){
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                    MeasureSpec.getSize(heightMeasureSpec));
        } else{
            super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stored so setRatio can rebuild the rectangles between size changes. Before the first
        // layout they are 0, which gives empty rectangles.
        viewW = w;
        viewH = h;

        updateRects(w, h);
    }

    public void setCurrentColor(int color) {
        currentColor = color;
        // No invalidate here; the new colour shows at the next draw.
        currentPaint.setColor(color);
    }

    public void setDefaultColor(int color) {
        defaultColor = color;
        defaultPaint.setColor(color);
    }

    public void setRatio(float ratio) {
        // Example: 1.3 becomes 1 and -0.2 becomes 0.
        if (ratio > 1f) {
            this.ratio = 1f;
        } else if (ratio < 0f) {
            this.ratio = 0f;
        } else {
            this.ratio = ratio;
        }


        updateRects(viewW, viewH);
        invalidate();
    }

    private void updateRects(int w, int h) {
        // Example: w = 300 and ratio 0.4 gives 120, so progress spans 0 to 120 and the remainder
        // 120 to 300. The cast truncates any fraction.
        int segpoint = (int) (w * ratio);
        progressRect.set(0, 0, segpoint, h);
        remainderRect.set(segpoint,0, w, h);
    }
}
