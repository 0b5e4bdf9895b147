/*
 * Starts dragging a row in RoadTeamPublishFragment's list as soon as a finger goes down on the
 * attached view. It uses the fragment's drag helper and the holder's current adapter position.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.lorrevia.cxiao.ui.view.adapter.CXBindRecyclerAdapter;

class ItemTouchListener implements View.OnTouchListener {
    final RoadTeamPublishFragment.RoadTeamClassAdapter adapter;
    final CXBindRecyclerAdapter.CXBindViewHolder holder;

    ItemTouchListener(RoadTeamPublishFragment.RoadTeamClassAdapter adapter, CXBindRecyclerAdapter.CXBindViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            adapter.fragment.dragHelper.startDrag(holder.getAdapterPosition());
        }
        // Returning false leaves the touch unconsumed, so the view's other handling still receives
        // the event.
        return false;
    }
}
