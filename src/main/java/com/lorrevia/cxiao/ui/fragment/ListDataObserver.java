/*
 * Drives a BaseSimpleItemFragment's list from a load result. An empty list or an error shows the
 * empty view, while a non-empty list goes to onDataLoaded and then to the adapter. In
 * single-result mode with exactly one item, that item is returned as the fragment's result
 * instead.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;

import java.util.List;

class ListDataObserver extends ResponseObserver {
    final BaseSimpleItemFragment fragment;

    ListDataObserver(BaseSimpleItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object object) {
        // A success value that is not a List is ignored and leaves the view unchanged.
        if (object instanceof List) {
            List data = (List) object;

            if (data.isEmpty()) {
                fragment.recyclerView.showEmptyView();
                fragment.adapter.notifyDataSetChanged();
            } else {
                fragment.onDataLoaded(data);

                // The list is non-empty here, so size < 2 means exactly one item, which goes to
                // onSingleItem before the screen finishes with a null Intent.
                if (fragment.isSingleResult() && (data.size() < 2)) {
                    fragment.onSingleItem(data.get(0));
                    fragment.finishWithResult((Intent) null);
                } else {
                    fragment.adapter.setNewData(data);
                }
            }
        }
    }

    @Override
    public void handleError(Resource resource) {
        super.handleError(resource);
        fragment.recyclerView.showEmptyView();
        fragment.adapter.notifyDataSetChanged();
    }
}
