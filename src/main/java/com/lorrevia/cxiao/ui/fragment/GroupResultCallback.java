/*
 * Forwards a successful AGroup response from the ResponseObserver pipeline to the owning
 * GroupInfoFragment, which displays it.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AGroup;

class GroupResultCallback extends ResponseObserver<AGroup> {

    final GroupInfoFragment fragment;

    GroupResultCallback(GroupInfoFragment fragment_) {
        fragment = fragment_;
    }

    @Override
    public void onSuccess(AGroup aGroup) {
        fragment.showGroupInfo(aGroup);
    }
}
