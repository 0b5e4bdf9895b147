/*
 * Lets the user reorder list rows by dragging them up or down, and keeps the quick adapter's data
 * list in step with the rows on screen. An ItemTouchHelper built on this callback takes effect
 * once attachToRecyclerView is called. Drags begin on long press or through startDrag, and both
 * are off while dragEnabled is false. Each position passes through dataIndex, which rejects
 * header, footer and out-of-range rows, so those rows neither move nor act as drop targets.
 * Swiping is off.
 */
package com.lorrevia.cxiao.ui.view;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Collections;
import java.util.List;

/**
 * Reorders the rows of a CXRecyclerView by long-press drag. The data of the list's quick adapter
 * is moved with the rows; header rows stay where they are.
 */
public class DragSortHelper extends ItemTouchHelper.Callback {

    private final CXRecyclerView recyclerView;
    private final ItemTouchHelper touchHelper;
    private boolean dragEnabled = true;

    public DragSortHelper(CXRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The helper does nothing until attachToRecyclerView attaches it to the list.
        this.touchHelper = new ItemTouchHelper(this);
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    /**
     * Starts dragging the row at an adapter position, e.g. from a drag handle.
     */
    public void startDrag(int position) {
        // Null when the row is not laid out on screen, in which case no drag starts.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (dragEnabled && holder != null) {
            touchHelper.startDrag(holder);
        }
    }

    public void attachToRecyclerView() {
        touchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Zero flags make a row undraggable; this applies to header, footer and unplaced rows.
        if (dataIndex(viewHolder.getAdapterPosition()) < 0) {
            return 0;
        }
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = dataIndex(source.getAdapterPosition());
        int to = dataIndex(target.getAdapterPosition());
        if (from < 0 || to < 0) {
            return false;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof BaseQuickAdapter) {
            List data = ((BaseQuickAdapter) adapter).getData();
            // Adjacent swaps move one item and shift the rest by one, matching notifyItemMoved:
            // from 1 to 4 swaps 1-2, 2-3 and 3-4, so the item at 1 lands at 4 and items 2 to 4
            // move up one.
            if (from < to) {
                for (int i = from; i < to; i++) {
                    Collections.swap(data, i, i + 1);
                }
            } else {
                for (int i = from; i > to; i--) {
                    Collections.swap(data, i, i - 1);
                }
            }
        }
        // Adapter positions are used here, not data indexes, because header rows offset the two.
        adapter.notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    /** Data index of an adapter position, or -1 for header, footer and unknown rows. */
    private int dataIndex(int adapterPosition) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapterPosition == RecyclerView.NO_POSITION || adapter == null) {
            return -1;
        }
        if (adapter instanceof BaseQuickAdapter) {
            BaseQuickAdapter quickAdapter = (BaseQuickAdapter) adapter;
            // With 2 header rows, adapter position 5 gives data index 3, and position 1 gives -1.
            int index = adapterPosition - quickAdapter.getHeaderLayoutCount();
            return index >= 0 && index < quickAdapter.getData().size() ? index : -1;
        }
        // Without a quick adapter, adapter positions serve as data indexes unchanged.
        return adapterPosition;
    }
}
