/*
 * Handles the group-id response that precedes loading comments in InteractiveCommentFragment. On
 * success the ids go to the comment presenter's permission checker. On both success and error, the
 * refresh layout, if present, is re-enabled and its refresh finished, and then comments are
 * requested.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.model.GroupRepository;

class GroupRefreshObserver extends ResponseObserver<GroupRepository.GroupIds> {
    final InteractiveCommentFragment fragment;

    GroupRefreshObserver(InteractiveCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(GroupRepository.GroupIds data) {
        fragment.commentPresenter.setPermissionChecker(data);
        // refreshLayout may be null, so it is checked before each use.
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.setRefreshEnabled(true);
            fragment.refreshLayout.finishRefresh();
        }
        fragment.requestComments();
    }

    @Override
    public void handleError(Resource<GroupRepository.GroupIds> resource) {
        super.handleError(resource);
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.setRefreshEnabled(true);
            fragment.refreshLayout.finishRefresh();
        }

        // On error the permission checker keeps whatever it had before, yet comments are still
        // requested.
        fragment.requestComments();
    }
}
