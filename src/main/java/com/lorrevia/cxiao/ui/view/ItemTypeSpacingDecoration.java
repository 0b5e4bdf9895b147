/*
 * Draws a divider after each qualifying list row: below it in a vertical list, to its right
 * otherwise. getItemOffsets reserves room of the divider's intrinsic height or width, and onDraw
 * paints into exactly that room; both ask hasDivider, so the space and the paint always agree. A
 * row qualifies when a divider is set, the row holds none of the excluded view ids, and its view
 * type is allowed. In vertical lists the divider can start at the left of a chosen view inside the
 * row instead of at the list's left padding.
 */
package com.lorrevia.cxiao.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Divider between list rows. It can be limited to rows of some view types, and its start can be
 * lined up with a view inside the row, e.g. the text after an avatar.
 */
public class ItemTypeSpacingDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private final int orientation;
    /**
     * Null lets every view type through; an empty list lets none through.
     */
    private List<Integer> allowedViewTypes;
    /**
     * Zero means no alignment. setTitleViewId, setHeaderViewId and setSectionViewId all write this
     * same id, so the last call wins.
     */
    private int alignViewId;
    private final List<Integer> excludedViewIds = new ArrayList<>();
    /**
     * Reused for every child on every draw, so drawing creates no new Rect.
     */
    private final Rect bounds = new Rect();

    public ItemTypeSpacingDecoration(Context context, int orientation) {
        this.orientation = orientation;
        // Starts from the theme's list divider. If the theme has none, the drawable is null and no
        // row gets a divider until setDivider is called.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    public void setDivider(Drawable divider) {
        this.divider = divider;
    }

    /**
     * Only rows of these view types get a divider; null means all rows.
     */
    public void setAllowedViewTypes(List<Integer> viewTypes) {
        allowedViewTypes = viewTypes == null ? null : new ArrayList<>(viewTypes);
    }

    /**
     * The divider starts where this view inside the row starts.
     */
    public void setTargetViewId(int viewId) {
        alignViewId = viewId;
    }

    public void setTitleViewId(int viewId) {
        setTargetViewId(viewId);
    }

    /**
     * Rows that hold a view with this id get no divider.
     */
    public void excludeView(int viewId) {
        excludedViewIds.add(viewId);
    }

    public void setHeaderViewId(int viewId) {
        setTargetViewId(viewId);
    }

    public void setSectionViewId(int viewId) {
        setTargetViewId(viewId);
    }

    private boolean hasDivider(RecyclerView parent, View child) {
        if (divider == null) {
            return false;
        }
        for (Integer id : excludedViewIds) {
            // findViewById also matches the row itself, so a row whose own id is excluded gets no
            // divider.
            if (child.findViewById(id) != null) {
                return false;
            }
        }
        if (allowedViewTypes == null) {
            return true;
        }
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
        return holder != null && allowedViewTypes.contains(holder.getItemViewType());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(parent, view)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // Any orientation other than LinearLayout.VERTICAL is treated as horizontal.
        if (orientation == LinearLayout.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null || parent.getLayoutManager() == null) {
            return;
        }
        if (orientation == LinearLayout.VERTICAL) {
            drawVertical(canvas, parent);
        } else {
            drawHorizontal(canvas, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0, n = parent.getChildCount(); i < n; i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent, child)) {
                continue;
            }
            int left = parent.getPaddingLeft();
            // Only the left edge is aligned; the right edge stays at the list's right padding.
            if (alignViewId != 0) {
                View align = child.findViewById(alignViewId);
                if (align != null) {
                    left = child.getLeft() + leftWithin(child, align);
                }
            }
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // Adding the translation keeps the divider under a row while the row is moved by
            // translation, as in item animations.
            int bottom = bounds.bottom + Math.round(child.getTranslationY());
            int top = bottom - divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        for (int i = 0, n = parent.getChildCount(); i < n; i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent, child)) {
                continue;
            }
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // The right edge follows the row's decorated bounds and translation, so the divider
            // fills the strip that getItemOffsets reserved.
            int right = bounds.right + Math.round(child.getTranslationX());
            int left = right - divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    /** Left of a descendant relative to the row. */
    private static int leftWithin(View row, View descendant) {
        // Sums each view's left up the parent chain. For example, a view at 16 inside a layout at
        // 56 within the row gives 72. A view that is not inside the row sums up to the top of its
        // hierarchy.
        int left = 0;
        View v = descendant;
        while (v != null && v != row) {
            left += v.getLeft();
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return left;
    }
}
