/*
 * Handles the response to saving a child's birthday and gender on the owning first-login fragment.
 * On an ok response it copies the new values into the cached student info, resubmits that info to
 * the record view model and advances the flow. The progress indicator is dismissed on success,
 * failure and error alike.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.UserInfo2;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.viewmodel.RecordViewModel2;

class GroupUpdateObserver extends ResponseObserver<ApiResponse> {
    final FirstLoginChildInfoFragment owner;
    final String pendingValue;

    GroupUpdateObserver(FirstLoginChildInfoFragment childInfoFragment, String str) {
        this.owner = childInfoFragment;
        this.pendingValue = str;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        // A null response counts as a failure, just like a response that is not ok.
        if (apiResponse == null || !apiResponse.isOk()) {
            this.owner.showShortToastRes(R.string.action_failed);
        } else {
            this.owner.showShortToastRes(R.string.action_succeed);
            ((UserInfo2) this.owner.studentInfo.getUserInfo().getChildren().get(this.owner.childPosition)).setBirthday(this.pendingValue);
            ((UserInfo2) this.owner.studentInfo.getUserInfo().getChildren().get(this.owner.childPosition)).setSex(this.owner.gender);
            // The cached child is updated before this submit, so the submitted student info
            // already carries the new birthday and gender.
            this.owner.getViewModel(RecordViewModel2.class).submit(this.owner.studentInfo);
            this.owner.goToNextStep();
        }
        this.owner.dismissProgress();
    }

    @Override
    public void handleError(Resource<ApiResponse> resource) {
        super.handleError(resource);
        this.owner.dismissProgress();
    }
}
