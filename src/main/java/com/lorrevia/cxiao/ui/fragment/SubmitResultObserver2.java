/*
 * Handles the API response to a submit from ChangePasswordFragment. An ok response starts one
 * follow-up request, either enabling a setting for the account or fetching defaults, with its live
 * data observed by a callback, and then toasts success. Otherwise it toasts the server message or
 * a generic failure text. Progress is dismissed on every path except a null response.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.viewmodel.SettingsViewModel;
import com.lorrevia.cxiao.ui.viewmodel.SubmitViewModel;
import com.lorrevia.cxiao.util.StringUtils;

class SubmitResultObserver2 extends ResponseObserver<ApiResponse> {

    final ChangePasswordFragment fragment;
    final SubmitViewModel viewModel;

    SubmitResultObserver2(ChangePasswordFragment fragment, SubmitViewModel viewModel) {
        this.fragment = fragment;
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(ApiResponse result) {
        if (result == null) {
            return;
        }

        if (result.isOk()) {
            // The hideProgress flag picks which follow-up request runs, and either callback is
            // given this observer.
            if (fragment.hideProgress) {
                fragment.getViewModel(SettingsViewModel.class)
                        .enableSetting(fragment.getAccountName())
                        .getLiveData()
                        .observe(fragment, new HideKeyboardCallback(this));
            }
            else {
                viewModel.fetchDefault().getLiveData().observe(fragment, new SaveResultCallback(this));
            }

            fragment.showShortToast(fragment.getString(R.string.action_succeed));
        }
        else {
            // A blank server message falls back to the generic failure string.
            fragment.showShortToast(StringUtils.isBlank(result.getMsg()) ? fragment.getString(R.string.action_failed) : result.getMsg());
        }

        fragment.dismissProgress();
    }

    @Override
    public void handleError(Resource<ApiResponse> resource) {
        super.handleError(resource);
        fragment.dismissProgress();
    }
}
