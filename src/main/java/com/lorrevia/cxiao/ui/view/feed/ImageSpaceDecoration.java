/*
 * An item decoration that adds horizontal gaps to a plain LinearLayoutManager list: every item
 * gets left spacing and the last item also gets right spacing.
 */
package com.lorrevia.cxiao.ui.view.feed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrevia.cxiao.util.UiUtils;

public class ImageSpaceDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public ImageSpaceDecoration(Context context, int spacing) {
        // The spacing is given in dp and converted to pixels once, here.
        this.spacing = UiUtils.dpToPxInt(context, spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect,
                              View view,
                              RecyclerView parent,
                              RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        int itemCount = state.getItemCount();
        int pos = parent.getChildAdapterPosition(view);
        // A view with no adapter position gets no offset.
        if (pos == -1) {
            return;
        }

        // GridLayoutManager extends LinearLayoutManager, so grids are excluded explicitly and get
        // no offsets.
        if (layoutManager instanceof LinearLayoutManager && !(layoutManager instanceof GridLayoutManager)) {
            // With 3 items, index 2 gets both left and right spacing and indexes 0 and 1 only
            // left; top and bottom are always set to 0.
            if (pos == itemCount - 1) {
                outRect.set(spacing, 0, spacing, 0);
            } else {
                outRect.set(spacing, 0, 0, 0);
            }
        }
    }
}
