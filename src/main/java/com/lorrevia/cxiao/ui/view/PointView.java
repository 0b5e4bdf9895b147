/*
 * Draws a row of circular dots and fills the one at chooseIndex with a second paint. The measured
 * width is pointSize * pointCount + pointSpace * (pointCount - 1) plus horizontal padding, and the
 * height is twice pointSize plus vertical padding. Sizes and count start at 0, so nothing shows
 * until setPointSize and setPointCount are called. The setters change a field or paint, then
 * request a redraw or a new layout.
 */
package com.lorrevia.cxiao.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点指示器
 */
public class PointView extends View {
    private int pointCount;
    private int pointSize;
    private int pointSpace;
    private int chooseIndex;
    /**
     * normalPaint fills the unselected dots and choosePaint the selected one. Their colours are
     * defaults that setNormalColor and setChooseColor replace.
     */
    private Paint normalPaint, choosePaint;

    private void initPaints() {
        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        choosePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        normalPaint.setColor(0xda333333);
        choosePaint.setColor(0x77ffffff);
        choosePaint.setAntiAlias(true);
    }


    public PointView(Context context) {
        super(context);
        initPaints();
    }

    public PointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public PointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PointView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints();
    }

    @Override
    protected void onDraw(Canvas canvas) {


        // The first centre sits half a dot in from the left padding.
        int pointCX = getPaddingLeft() + pointSize / 2;
        // Centre Y is at pointSize below the top padding, the middle of the 2 * pointSize height
        // from onMeasure.
        int pointCY = getPaddingTop() + pointSize;

        for (int i = 0; i < pointCount; i++) {
            if (i == chooseIndex) {
                canvas.drawCircle(pointCX, pointCY, pointSize / 2, choosePaint);
            } else {
                canvas.drawCircle(pointCX, pointCY, pointSize / 2, normalPaint);
            }

            // Example: size 10 and space 6 put the centres at 5, 21 and 37.
            pointCX += pointSize + pointSpace;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 4 dots of size 10 with space 6 gives 40 + 18 = 58 before padding.
        int wantedWidth = pointSize * pointCount + pointSpace * (pointCount - 1);
        int wantedHeight = pointSize * 2;

        wantedWidth += getPaddingLeft() + getPaddingRight();
        wantedHeight += getPaddingTop() + getPaddingBottom();
        // The parent's measure specs are ignored, so the view always asks for exactly its content
        // size.
        setMeasuredDimension(wantedWidth, wantedHeight);
    }

    public void setChooseColor(int color) {
        choosePaint.setColor(color);
        invalidate();
    }

    public void setChooseIndex(int chooseIndex) {
        // The index is clamped against the current pointCount, so set the count before the index.
        this.chooseIndex = clampIndex(chooseIndex);
        invalidate();
    }

    public void setNormalColor(int color) {
        normalPaint.setColor(color);
        invalidate();
    }

    public void setPointCount(int pointCount) {
        this.pointCount = pointCount;
        requestLayout();
    }

    public void setPointSize(int pointSize) {
        this.pointSize = pointSize;
        requestLayout();
        invalidate();
    }

    public void setPointSpace(int pointSpace) {
        this.pointSpace = pointSpace;
        requestLayout();
        invalidate();
    }

    private int clampIndex(int index) {
        // Example with 5 dots: -2 becomes 0, 7 becomes 4, and 3 stays 3.
        if (index < 0) {
            index = 0;
        } else if (index >= pointCount) {
            index = pointCount - 1;
        } else if (pointCount == 0) {
            index = -1;
        }
        return index;
    }
}
