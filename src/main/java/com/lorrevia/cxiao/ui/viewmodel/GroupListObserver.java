package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AGroup;

import java.util.List;

/**
 * Routes a loaded group list back to the fragment. A single group is chosen straight away instead
 * of being shown.
 */
class GroupListObserver extends ResponseObserver<List<AGroup>> {
    final SelectSingleGroupRouteFragment host;
    GroupListObserver(SelectSingleGroupRouteFragment host) {
        this.host = host;
    }

    @Override
    public void onSuccess(List<AGroup> data) {
        // data must be non-null here. An empty list, or one with two or more groups, goes to
        // setItems.
        if (data.size() == 1) {
            host.onGroupChosen(data.get(0));
        } else {
            host.setItems(data);
        }
    }
}
