package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.UserMediaInfo;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;

class ChildAvatarTask extends ResourceViewModel<ApiResponse> {
    final boolean notify;
    final UserRepository repository;
    final UserMediaInfo request;

    ChildAvatarTask(UserRepository userRepository, UserMediaInfo userMediaInfo, boolean z) {
        this.repository = userRepository;
        this.request = userMediaInfo;
        this.notify = z;
    }

    @Override
    protected g.b.k_2<ApiResponse> createRemoteObservable() {
        // AvatarChangeHandler inspects the response for the change notice; the ApiResponse itself
        // is emitted without mapping.
        return ApiClient.userApi().uploadAvatar(this.request).b(Schedulers.io()).a(new TopRespConsumer()).a(new AvatarChangeHandler(this));
    }
}
