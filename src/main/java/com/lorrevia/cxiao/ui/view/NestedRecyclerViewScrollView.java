/*
 * A NestedScrollView that takes scroll and fling from a nested RecyclerView before the list moves:
 * pulling down while the list is at its top scrolls this view. Pushing up goes to this view until
 * it reaches its bottom, or, with bottom priority off, only once the list is at its bottom;
 * non-touch nested scrolls get the default handling.
 */
package com.lorrevia.cxiao.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 尽在顶部和底部，才展示 scrollView事件,自己处理底部的事件，
 */
public class NestedRecyclerViewScrollView extends NestedScrollView {

    private boolean priorityToBottom = true;

    public NestedRecyclerViewScrollView(Context context) {
        super(context);
    }

    public NestedRecyclerViewScrollView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NestedRecyclerViewScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 子的滑动事件是否被滚动事件消耗
     */
    private boolean shouldConsumeNested(int dy, RecyclerView recyclerView) {
        //向下滑动且 RecyclerView 已到顶部, 自己处理，scrollView
        if (dy < 0 && isRecyclerAtTop(recyclerView)) {
            // Negative dy moves content toward the top and positive toward the bottom; zero is
            // never consumed.
            return true;
        }

        if (dy > 0) {
            //向上滑动,自己处理，使用scrollview，
            if (priorityToBottom) {
                return !isScrollViewAtBottom();
            } else {
                return isRecyclerAtBottom(recyclerView);
            }
        }
        return false;
    }

    private boolean isRecyclerAtTop(RecyclerView recyclerView) {
        return !recyclerView.canScrollVertically(-1);
    }

    private boolean isRecyclerAtBottom(RecyclerView recyclerView) {
        return !recyclerView.canScrollVertically(1);
    }

    private boolean isScrollViewAtBottom() {
        return !canScrollVertically(1);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // The target is cast to RecyclerView, so every nested scrolling child must be one; a
        // consumed fling runs on this view instead of the list.
        if (shouldConsumeNested((int) velocityY, (RecyclerView) target)) {
            fling((int) velocityY);
            return true;
        }
        return super.onNestedPreFling(target, velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (shouldConsumeNested(dy, (RecyclerView) target)) {
            //dy < 0 是向下滑动， > 0 则是向上滑动
            scrollBy(0, dy);
            // The whole dy is reported as consumed even if scrollBy moved less, so the list does
            // not move for this step.
            consumed[1] = dy;
        } else {
            super.onNestedPreScroll(target, dx, dy, consumed, ViewCompat.TYPE_TOUCH);
        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        // TYPE_TOUCH routes to the four-argument override, which calls the superclass directly, so
        // the two overrides never call each other in a loop.
        if (type == ViewCompat.TYPE_TOUCH) {
            onNestedPreScroll(target, dx, dy, consumed);
        } else {
            super.onNestedPreScroll(target, dx, dy, consumed, type);
        }
    }

    public void setScrollViewPriorityToBottom(boolean priorityToBottom) {
        this.priorityToBottom = priorityToBottom;
    }
}
