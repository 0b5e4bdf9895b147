/*
 * List observer for the paged group list on the manage tab. After the base observer handles the
 * result, it passes the same list to the owner's groupReceiver, which scrolls it via
 * scrollToGroup.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;

import java.util.List;

class PagedGroupObserver extends CXRecyclerView.CXListObserver<AGroup> {
    final MainTabManageFragment owner;

    PagedGroupObserver(MainTabManageFragment manageFragment, CXRecyclerView cXRecyclerView, int emptyViewLayoutId, int loadingViewLayoutId) {
        super(cXRecyclerView, emptyViewLayoutId, loadingViewLayoutId);
        this.owner = manageFragment;
    }

    @Override
    public void onSuccess(List<AGroup> list) {
        // The base handling runs first, so the list is processed before scrollToGroup runs.
        super.onSuccess(list);
        this.owner.groupReceiver.scrollToGroup(list);
    }
}
