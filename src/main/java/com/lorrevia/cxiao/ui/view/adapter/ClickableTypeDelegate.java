package com.lorrevia.cxiao.ui.view.adapter;

import com.chad.library.adapter.base.util.MultiTypeDelegate;

/**
 * Multi-type delegate that also tells which view types take item clicks. CXBindRecyclerAdapter
 * makes the rows of a non-clickable type unclickable.
 */
public abstract class ClickableTypeDelegate<T> extends MultiTypeDelegate<T> {

    /**
     * Every view type is clickable unless a subclass says otherwise.
     */
    public boolean isClickable(int itemType) {
        return true;
    }
}
