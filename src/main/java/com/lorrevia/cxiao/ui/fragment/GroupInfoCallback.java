/*
 * Receives the group-ids result for a refreshable list fragment. On success it gives the ids to
 * the fragment's second presenter as its permission checker, ends any running refresh and reloads
 * the list. On failure it skips the presenter update but still ends the refresh and reloads, so
 * the list loads either way.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.model.GroupRepository;
import com.lorrevia.cxiao.ui.view.LoadMoreRefreshLayout;

class GroupInfoCallback extends ResponseObserver<GroupRepository.GroupIds> {
    final RefreshRecyclerFragment fragment;

    GroupInfoCallback(RefreshRecyclerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(GroupRepository.GroupIds data) {
        this.fragment.presenter2.setGroupPermissionChecker(data);
        LoadMoreRefreshLayout loadMoreRefreshLayout = this.fragment.refreshLayout;
        // The refresh layout field can be null, so it is checked before stopping the refresh.
        if (loadMoreRefreshLayout != null) {
            loadMoreRefreshLayout.stopRefresh();
        }
        this.fragment.loadData();
    }

    @Override
    public void handleError(Resource<GroupRepository.GroupIds> res) {
        // The shared error handling runs first, then the same refresh-stop and reload as on
        // success.
        super.handleError(res);
        LoadMoreRefreshLayout loadMoreRefreshLayout = this.fragment.refreshLayout;
        if (loadMoreRefreshLayout != null) {
            loadMoreRefreshLayout.stopRefresh();
        }
        this.fragment.loadData();
    }
}
