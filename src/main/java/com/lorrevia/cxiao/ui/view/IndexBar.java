/*
 * Draws a row or column of indicator drawables, one per item: items before current use the passed
 * drawable (or the unselected one when none is set), the current item uses the selected drawable
 * and the rest the unselected one. Drawables, gap, count, current and orientation come from the
 * IndexBar styleable in initAttributes and can be changed later through setters. onMeasure sizes
 * the bar from the unselected drawable and stores itemSize, the step between items, which onDraw
 * uses to centre each drawable on its slot.
 */
package com.lorrevia.cxiao.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.lorrevia.cxiao.Styleables;

public class IndexBar extends View {

    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_VERTICAL = 1;

    private Drawable unselectedDrawable;
    private Drawable selectedDrawable;
    private Drawable passedDrawable;

    /**
     * Index of the highlighted item; attribute reading and setCurrent keep it within [0, count).
     */
    private int current = 0;
    private int count;

    private int orientation;
    private int gap;

    /**
     * item 宽高 + gap
     */
    private int itemSize;

    public IndexBar(Context context) {
        super(context);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr);
    }

    // +++++++++++++++++++++  属性

    public int getCount() {
        return count;
    }

    public int getCurrent() {
        return current;
    }

    public int getGap() {
        return gap;
    }

    public int getOrientation() {
        return orientation;
    }

    // +++++++++++++++++++++ 方法

    private void initAttributes(AttributeSet attrs, int defStyle) {
        // Attributes are read by position in the styleable: 0 count, 1 current, 2 orientation, 3
        // passed, 4 selected, 5 unselected, 6 gap. A negative count becomes 0 and an out-of-range
        // current falls back to 0, so count 3 with current 5 starts at 0.
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                Styleables.IndexBar, defStyle, 0);

        final Drawable selected = a.getDrawable(4);
        setDrawableSelectedInner(selected);

        final Drawable unselected = a.getDrawable(5);
        setDrawableUnselectedInner(unselected);

        final Drawable passed = a.getDrawable(3);
        setDrawablePassedInner(passed);

        this.gap = a.getDimensionPixelSize(6, 0);

        int count = a.getInt(0, 0);
        if (count < 0) count = 0;
        this.count = count;

        int current = a.getInt(1, 0);
        if (current < 0 || current >= count) current = 0;
        this.current = current;

        this.orientation = a.getInt(2, ORIENTATION_HORIZONTAL);

        a.recycle();
    }

    private void setDrawablePassedInner(Drawable d) {
        // A null drawable is ignored and the previous one stays; bounds are the intrinsic size so
        // drawing only needs a translate.
        if (d == null) return;
        passedDrawable = d;
        passedDrawable.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
    }

    private void setDrawableSelectedInner(Drawable d) {
        if (d == null) return;
        selectedDrawable = d;
        selectedDrawable.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
    }

    private void setDrawableUnselectedInner(Drawable d) {
        if (d == null) return;
        unselectedDrawable = d;
        unselectedDrawable.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn without both the selected and unselected drawables or with no items.
        if (unselectedDrawable == null || selectedDrawable == null || count <= 0)
            return;

        // Padded cross-axis extent from the last measure, used to centre each drawable across the
        // bar.
        int size;
        if (orientation == ORIENTATION_VERTICAL) {
            size = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        } else {
            size = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        }

        for (int i = 0; i < count; i++) {
            final Drawable d;
            if (i < current) {
                d = passedDrawable != null ? passedDrawable : unselectedDrawable;
            } else if (i == current) {
                d = selectedDrawable;
            } else {
                d = unselectedDrawable;
            }

            canvas.save();
            if (orientation == ORIENTATION_VERTICAL) {
                int dx = getPaddingLeft() + (size - d.getIntrinsicWidth()) / 2;
                int dy = itemSize * i + getPaddingTop()
                        - (d.getIntrinsicHeight() - itemSize + gap) / 2;

                canvas.translate(dx, dy);
            } else {
                // Centres each drawable on its slot: with itemSize 16, gap 6 and a 14 px drawable,
                // item 1 starts at 16 - (14 - 16 + 6) / 2 = 14, so it spans 14 to 28 around the
                // centre 21 of the slot 16 to 26, plus left padding.
                int dx = getPaddingLeft() + itemSize * i
                        - (d.getIntrinsicWidth() - itemSize + gap) / 2;
                int dy = getPaddingTop() +
                        (size - d.getIntrinsicHeight()) / 2;

                canvas.translate(dx, dy);
            }

            d.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (unselectedDrawable == null || selectedDrawable == null
                || count < 1) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Along the bar the unselected drawable sets the item length; across it the largest of the
        // three drawables wins. Horizontal example: 10 px items, gap 6 and count 4 give 4 * 10 + 3
        // * 6 = 58 px and itemSize 16.
        int itemWidth = unselectedDrawable.getIntrinsicWidth();
        int itemHeight = unselectedDrawable.getIntrinsicHeight();

        int w, h;
        if (orientation == ORIENTATION_VERTICAL) {
            if (selectedDrawable != null) {
                itemWidth = Math.max(itemWidth, selectedDrawable.getIntrinsicWidth());
            }
            if (passedDrawable != null) {
                itemWidth = Math.max(itemWidth, passedDrawable.getIntrinsicWidth());
            }

            w = resolveSize(itemWidth,
                    widthMeasureSpec);

            h = resolveSize(itemHeight * count + gap * (count - 1),
                    heightMeasureSpec);

            itemSize = itemHeight + gap;
        } else {
            if (selectedDrawable != null) {
                itemHeight = Math.max(itemHeight, selectedDrawable.getIntrinsicHeight());
            }
            if (passedDrawable != null) {
                itemHeight = Math.max(itemHeight, passedDrawable.getIntrinsicHeight());
            }

            w = resolveSize(itemWidth * count + gap * (count - 1),
                    widthMeasureSpec);

            h = resolveSize(itemHeight,
                    heightMeasureSpec);

            itemSize = itemWidth + gap;
        }

        // Padding is added and the total is resolved against the spec again.
        w = resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        h = resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    // +++++++++++++++++++ public


    public void setCount(int c) {
        // Negative counts are ignored, and an unchanged count skips the relayout.
        if (c < 0) return;
        if (c != count) {
            count = c;
            requestLayout();
        }
    }

    public void setCurrent(int c) {
        // Out-of-range values are ignored; only a redraw follows since the size does not depend on
        // the current item.
        if (c < 0 || c >= count) return;
        current = c;
        postInvalidate();
    }

    public void setDrawablePassed(Drawable d) {
        setDrawablePassedInner(d);
        postInvalidate();
    }

    public void setDrawableSelected(Drawable d) {
        setDrawableSelectedInner(d);
        postInvalidate();
    }

    public void setDrawableUnselected(Drawable d) {
        setDrawableUnselectedInner(d);
        postInvalidate();
    }

    public void setGap(int g) {
        // Only stores the gap; it takes effect at the next measure.
        gap = g;
    }

    public void setOrientation(int o) {
        // Relayouts so itemSize and the dimensions follow the new axis, then redraws.
        orientation = o;
        requestLayout();
        postInvalidate();
    }
}
