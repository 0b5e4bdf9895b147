/*
 * Handles the list response for StudentDemeanorSelectFragment, dismissing progress first. An empty
 * list or an error shows the empty view. A non-empty list goes to onDataLoaded and is then either
 * picked automatically or shown in the adapter.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.arch.Resource;

import java.util.List;

class ListObserver extends ResponseObserver {
    final StudentDemeanorSelectFragment fragment;

    ListObserver(StudentDemeanorSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        fragment.dismissProgress();
        // Data that is not a List is ignored once progress is dismissed.
        if (data instanceof List) {
            List list = (List) data;
            if (list.isEmpty()) {
                fragment.recyclerView.showEmptyView();
                fragment.adapter.notifyDataSetChanged();
            } else {
                fragment.onDataLoaded(list);
                // A lone entry is picked at once and the screen closes
                if (fragment.isSingleResult() && list.size() < 2) {
                    // The list is known to be non-empty, so a size under 2 means exactly one
                    // entry; the screen then finishes with a null intent and the adapter is never
                    // filled.
                    fragment.onItemSelected(list.get(0));
                    fragment.finishWithResult((Intent) null);
                } else {
                    fragment.adapter.setNewData(list);
                }
            }
        }
    }

    @Override
    public void handleError(Resource resource) {
        super.handleError(resource);
        fragment.dismissProgress();
        fragment.recyclerView.showEmptyView();
        fragment.adapter.notifyDataSetChanged();
    }
}
