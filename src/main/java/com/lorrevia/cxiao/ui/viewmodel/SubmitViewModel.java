/*
 * Sends a password change, built from the old, new and confirmation strings, through the account
 * repository, and separately fetches a default ApiResponse resource from the common repository.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.PasswordChangeRequest;

public class SubmitViewModel extends BaseViewModel {

    public ResourceViewModel<ApiResponse> submit(String old, String newpass, String confirm) {
        // All three values go into the request as given; nothing here compares the new password
        // with the confirmation.
        PasswordChangeRequest request = new PasswordChangeRequest();
        request.setConfirmPwd(confirm);
        request.setOldPwd(old);
        request.setNewPwd(newpass);

        ResourceViewModel<ApiResponse> rvm = ServiceLocator.accountRepository().observeUserQuery(request);
        rvm.attach(this);
        return rvm;
    }

    public ResourceViewModel<ApiResponse> fetchDefault() {
        ResourceViewModel<ApiResponse> rvm = ServiceLocator.commonRepository().createLoader();
        rvm.attach(this);
        return rvm;
    }
}
