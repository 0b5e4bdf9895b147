/*
 * Receives a GroupDetail and submits it through ListViewModel.submitForm, passing null for the
 * other three arguments. The response LiveData is observed with a ResultObserver tied to the
 * owning fragment's lifecycle.
 */
package com.lorrevia.cxiao.ui.fragment;

import androidx.lifecycle.LiveData;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.GroupDetail;
import com.lorrevia.cxiao.model.entity.GroupRelation;
import com.lorrevia.cxiao.ui.viewmodel.ListViewModel;

class DetailConsumer implements io.reactivex.functions.Consumer<GroupDetail> {

    final TeamCreateFragment owner;

    DetailConsumer(TeamCreateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(GroupDetail group) throws Exception {
        ListViewModel dataSource = owner.getViewModel(ListViewModel.class);
        LiveData data = dataSource.submitForm(group, null, null, null).getLiveData();
        ResponseObserver<ApiResponse<GroupRelation>> observer = new ResultObserver(this);
        // Enabled before observing so that the server's message is shown on a failed response.
        observer.withServerMessage();
        data.observe(owner, observer);
    }
}
