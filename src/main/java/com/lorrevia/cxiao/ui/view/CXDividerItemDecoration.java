package com.lorrevia.cxiao.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider between rows that leaves no divider after the last row.
 */
public class CXDividerItemDecoration extends DividerItemDecoration {

    public CXDividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        super.getItemOffsets(outRect, view, parent, state);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The last row has no offset, so the divider drawn for it would cover its content: it is
        // clipped off.
        View last = parent.getChildCount() == 0 ? null : parent.getChildAt(parent.getChildCount() - 1);
        if (last == null || parent.getChildAdapterPosition(last) != state.getItemCount() - 1) {
            super.onDraw(c, parent, state);
            return;
        }
        c.save();
        c.clipRect(0, 0, parent.getWidth(), last.getTop() + Math.round(last.getTranslationY()));
        super.onDraw(c, parent, state);
        c.restore();
    }
}
