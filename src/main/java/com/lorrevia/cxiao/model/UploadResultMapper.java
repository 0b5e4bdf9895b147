package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.GroupDataBundle;

import io.reactivex.functions.Function;

class UploadResultMapper implements Function<ApiResponse<GroupDataBundle>, Boolean> {

    final UploadQuery owner;
    UploadResultMapper(UploadQuery owner) {
        this.owner = owner;
    }

    @Override
    public Boolean apply(ApiResponse<GroupDataBundle> groupDataBundleApiResponse) throws Exception {
        // A response that is not ok yields false without touching the callback or saving.
        if (!groupDataBundleApiResponse.isOk()) {
            return false;
        }
        // The login result has to be set first, because switchUserType reads it from the callback.
        owner.callback.setLoginResult(groupDataBundleApiResponse);
        return owner.repository.switchUserType(owner.callback);
    }
}
