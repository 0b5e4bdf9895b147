package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.base.BaseActivity;
import com.lorrevia.cxiao.util.StringUtils;

/**
 * Handles the reset-password response: code "1" sends the user back to login, and any other result
 * shows the server message or a generic failure text.
 */
class HostActionObserver extends ResponseObserver<ApiResponse> {
    final ResetPwdFragment host;
    HostActionObserver(ResetPwdFragment host){
        this.host = host;
    }
    @Override
    public void onSuccess(ApiResponse apiResponse) {
        if(apiResponse != null && "1".equals(apiResponse.getCode())){
            BaseActivity.backToLogin(host.requireActivity());
        }else{
            // A null response or a blank message falls back to the action_failed string.
            String msg = apiResponse != null && !StringUtils.isBlank(apiResponse.getMsg()) ?
                    apiResponse.getMsg() : host.getString(R.string.action_failed);
            host.showShortToast(msg);
        }
    }
}
