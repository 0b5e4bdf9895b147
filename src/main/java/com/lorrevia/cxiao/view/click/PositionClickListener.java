package com.lorrevia.cxiao.view.click;

import android.view.View;

/**
 * Binds a fixed item position to a click handler. Each click passes the position captured at
 * construction and the clicked view, so a reused view needs a new listener when its position
 * changes.
 */
public final class PositionClickListener implements View.OnClickListener {

    final ItemClickCallback callback;
    final int position;

    public PositionClickListener(ItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onItemClick(position, v);
    }

    public interface ItemClickCallback {
        void onItemClick(int position, View view);
    }
}
