/*
 * Takes the user info from UploadQuery's first step and stores it on the owner's
 * SwitchUserRequest. It then returns userApi().getAdditionalInfoOf(token, key) with
 * TopRespConsumer attached.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.GroupDataBundle;
import com.lorrevia.cxiao.model.entity.UserMediaInfo;
import com.lorrevia.cxiao.model.api.UserApi;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;

import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;

class UploadStarter implements Function<UserMediaInfo, ObservableSource<ApiResponse<GroupDataBundle>>> {
    final UploadQuery owner;
    UploadStarter(UploadQuery owner) {
        this.owner = owner;
    }

    @Override
    public ObservableSource<ApiResponse<GroupDataBundle>> apply(UserMediaInfo userMediaInfo) throws Exception {
        // The profile is stored before the request is built. By the time UploadResultMapper sets
        // the login result and calls switchUserType, the callback holds both.
        owner.callback.setUserProfile(userMediaInfo);
        UserApi api = owner.dataSource.userApi();
        return api.getAdditionalInfoOf(owner.token, owner.key)
                .doOnNext(new TopRespConsumer());
    }
}
