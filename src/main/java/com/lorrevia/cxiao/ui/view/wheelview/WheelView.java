/*
 * Shows a vertical list of text entries in a view sized for five rows; the entry in the middle row
 * is the selected one, and the user can drag or fling it. Touch moves and Scroller frames both go
 * through scrollBy, which keeps scrollOffset within about half a row of the current entry and
 * moves currentIndex one row each time that half is passed. setIndex is the only path that tells
 * the listener of a change. When an animation ends off a row, settle animates back, and the
 * listener hears that scrolling finished only once the offset is zero.
 */
package com.lorrevia.cxiao.ui.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * A vertical wheel of text entries. The entry in the middle row is the selected one; a drag or a
 * fling scrolls the wheel, which then settles on the nearest entry. A cyclic wheel wraps around.
 */
public class WheelView extends View {

    /** Rows shown at once; the middle one is selected. */
    protected static final int VISIBLE_ITEMS = 5;

    /**
     * Both paints have the same size; selectedPaint draws the middle row and textPaint the others.
     * Subclasses such as Wheel3DView change textPaint's alpha per row.
     */
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Never null, because setEntries swaps null for an empty array; when empty, currentIndex is 0
     * and touch scrolling is off.
     */
    private CharSequence[] entries = new CharSequence[0];
    private int currentIndex;
    /**
     * When true, indexAt wraps past either end and scrollBy never clamps the offset.
     */
    private boolean cyclic;
    private boolean canScroll = true;
    private OnWheelChangedListener listener;

    protected int itemHeight;
    /** Scroll offset in pixels from the current entry; positive moves towards later entries. */
    protected int scrollOffset;

    /**
     * Drives fling and settle animations; computeScroll turns its positions into scrollBy steps.
     */
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private float lastY;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * Scroller y already applied; reset to 0 before each fling or settle because both start at y
     * 0, so computeScroll feeds only the difference.
     */
    private int lastScrollerY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setTextSize(textSize);
        selectedPaint.setColor(Color.parseColor("#333333"));
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        // Truncated to whole pixels, e.g. a text size of 34px gives an itemHeight of 74.
        itemHeight = (int) (textSize * 2.2f);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setEntries(CharSequence... entries) {
        this.entries = entries == null ? new CharSequence[0] : entries;
        // Keeps the index when it still fits, else moves it to the last entry, or 0 when empty;
        // the listener is not told, as this bypasses setIndex.
        if (currentIndex >= this.entries.length) {
            currentIndex = Math.max(0, this.entries.length - 1);
        }
        scrollOffset = 0;
        // The preferred width depends on the widest entry, so the view must be measured again.
        requestLayout();
        invalidate();
    }

    public CharSequence[] getEntries() {
        return entries;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public CharSequence getCurrentItem() {
        return entries.length == 0 ? null : entries[currentIndex];
    }

    public void setCurrentIndex(int index) {
        if (entries.length == 0) {
            currentIndex = 0;
            return;
        }
        index = Math.max(0, Math.min(index, entries.length - 1));
        // Stops any fling first, or computeScroll would keep moving the selection away from the
        // new index.
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        scrollOffset = 0;
        setIndex(index);
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public boolean isCanScroll() {
        return canScroll;
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }

    /** Top of the selected row, in this view's coordinates. */
    public int getUpperLimit() {
        // e.g. height 250 and itemHeight 50 give 100 here and 150 for the lower limit.
        return (getHeight() - itemHeight) / 2;
    }

    /** Bottom of the selected row, in this view's coordinates. */
    public int getLowerLimit() {
        return (getHeight() + itemHeight) / 2;
    }

    /** Width that fits the widest entry with some padding. */
    public int getPrefWidth() {
        float max = 0;
        for (CharSequence entry : entries) {
            if (entry != null) {
                max = Math.max(max, selectedPaint.measureText(entry.toString()));
            }
        }
        // One itemHeight is added as horizontal room beside the widest text.
        return (int) max + getPaddingLeft() + getPaddingRight() + itemHeight;
    }

    public int getPrefHeight() {
        return itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(getPrefWidth(), widthMeasureSpec);
        int height = resolveSize(getPrefHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /** The entry index at a row distance from the current one, or -1 where there is none. */
    protected int indexAt(int distance) {
        int n = entries.length;
        if (n == 0) {
            return -1;
        }
        int index = currentIndex + distance;
        if (cyclic) {
            // The double modulo also wraps negatives: with 5 entries, currentIndex 0 and distance
            // -2, -2 % 5 is -2, plus 5 gives 3.
            return ((index % n) + n) % n;
        }
        return index >= 0 && index < n ? index : -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerY = getHeight() / 2;
        int centerX = getWidth() / 2;
        // 5 / 2 + 1 = 3, so rows -3 to 3 are drawn: the five visible ones plus one past each edge
        // that slides in while scrollOffset is not zero.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int d = -half; d <= half; d++) {
            int index = indexAt(d);
            if (index < 0) {
                continue;
            }
            // e.g. height 250, itemHeight 50, scrollOffset 20: row 1 is centred at 125 + 50 - 20 =
            // 155, 30px below the middle.
            float rowCenter = centerY + d * itemHeight - scrollOffset;
            drawItem(canvas, entries[index], centerX, rowCenter, rowCenter - centerY);
        }
    }

    /**
     * Draws one entry centred on (x, y); offsetFromCenter is its distance from the selected row.
     */
    protected void drawItem(Canvas canvas, CharSequence text, float x, float y, float offsetFromCenter) {
        // Only a row within half a row of the middle gets the selected colour, so the highlight
        // jumps as a drag passes the midpoint.
        Paint paint = Math.abs(offsetFromCenter) < itemHeight / 2f ? selectedPaint : textPaint;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting their mean centres the glyphs
        // vertically on y.
        float baseline = y - (fm.ascent + fm.descent) / 2;
        canvas.drawText(text.toString(), x, baseline, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canScroll || !isEnabled() || entries.length == 0) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                }
                lastY = event.getY();
                // Stops parents such as scroll containers from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                scrollBy((int) (lastY - y));
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                lastScrollerY = 0;
                if (Math.abs(velocity) > minFlingVelocity) {
                    // Negated because dragging up gives a negative velocity yet must move towards
                    // later entries; the fling may cover at most one list length either way.
                    scroller.fling(0, 0, 0, -velocity, 0, 0, -itemHeight * entries.length, itemHeight * entries.length);
                    // Ends on a row boundary.
                    int end = scroller.getFinalY() + scrollOffset;
                    // e.g. itemHeight 50, scrollOffset 10, fling ending at 132: 142 rounds to 150,
                    // so the final y becomes 140 and the wheel stops exactly three rows on.
                    int snapped = Math.round(end / (float) itemHeight) * itemHeight;
                    scroller.setFinalY(snapped - scrollOffset);
                } else {
                    // A slow release animates back to the row; a zero offset gives a zero-length
                    // animation that still reaches onScrollFinished.
                    settle();
                }
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    /** Scrolls by a pixel distance and moves the selection whenever a row boundary is passed. */
    private void scrollBy(int dy) {
        scrollOffset += dy;
        // e.g. itemHeight 50, offset 20, dy 10: 30 is at least 25, so a row is taken off (offset
        // -20) and the next entry selected; the loop repeats for larger jumps.
        while (scrollOffset >= itemHeight / 2) {
            // At the last entry of a non-cyclic wheel the offset stops at half a row, so the wheel
            // cannot go past the end; the loop below does the same at the first entry.
            if (!cyclic && currentIndex >= entries.length - 1) {
                scrollOffset = Math.min(scrollOffset, itemHeight / 2);
                break;
            }
            scrollOffset -= itemHeight;
            setIndex(indexAt(1));
        }
        while (scrollOffset <= -itemHeight / 2) {
            if (!cyclic && currentIndex <= 0) {
                scrollOffset = Math.max(scrollOffset, -itemHeight / 2);
                break;
            }
            scrollOffset += itemHeight;
            setIndex(indexAt(-1));
        }
        invalidate();
    }

    /** Animates back to the selected row. */
    private void settle() {
        lastScrollerY = 0;
        // Feeds -scrollOffset through computeScroll over 200 ms, bringing the offset back to 0.
        scroller.startScroll(0, 0, 0, -scrollOffset, 200);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            scrollBy(y - lastScrollerY);
            lastScrollerY = y;
            // Checked after applying the final step, so the last position is in place before
            // finishing.
            if (scroller.isFinished()) {
                onScrollFinished();
            }
            invalidate();
        }
    }

    private void onScrollFinished() {
        // A fling clamped at an end of a non-cyclic wheel can stop off a row; settle again and
        // report only once aligned.
        if (scrollOffset != 0) {
            settle();
            invalidate();
            return;
        }
        if (listener != null) {
            listener.onWheelScrollFinished(this);
        }
    }

    private void setIndex(int index) {
        // Ignores -1 from indexAt at a non-cyclic end and unchanged indexes, so the listener hears
        // only real changes.
        if (index < 0 || index == currentIndex) {
            return;
        }
        int old = currentIndex;
        currentIndex = index;
        if (listener != null) {
            listener.onWheelChanged(this, old, index);
        }
    }
}
