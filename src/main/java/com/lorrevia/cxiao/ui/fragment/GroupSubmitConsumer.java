/*
 * Wraps a SubGroupInfo in a SubGroupRequest, saves it through TagViewModel.saveTag, and observes
 * the Boolean result with ActivityResultCallback on TeamCreateFragment's lifecycle.
 */
package com.lorrevia.cxiao.ui.fragment;

import androidx.lifecycle.LiveData;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.model.entity.SubGroupInfo;
import com.lorrevia.cxiao.model.entity.SubGroupRequest;
import com.lorrevia.cxiao.ui.viewmodel.TagViewModel;

/**
 * 提交小组信息
 */
class GroupSubmitConsumer implements io.reactivex.functions.Consumer<SubGroupInfo> {

    final TeamCreateFragment fragment;

    GroupSubmitConsumer(TeamCreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(SubGroupInfo groupInfo) throws Exception {
        final TagViewModel viewModel = fragment.getViewModel(TagViewModel.class);
        final SubGroupRequest request = new SubGroupRequest();
        // If the member list was not changed, members are cleared so the request carries only the
        // group fields.
        if (!fragment.membersChanged) {
            groupInfo.setSubGroupMembers(null);
        }
        request.setGroup(groupInfo);
        LiveData data = viewModel.saveTag(request).getLiveData();
        ResponseObserver<Boolean> observer = new ActivityResultCallback(this);
        // Set before observe, so it already applies when the first result arrives.
        observer.withServerMessage();
        data.observe(fragment, observer);
    }

}
