/*
 * Sends a user-info change to the remote API, checks the reply with TopRespConsumer, then lets
 * AvatarChangeHandler broadcast the change. The handler reads this task's notify flag, request and
 * repository, so those fields back both steps.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.UserMediaInfo;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

class ChildAvatarTask extends ResourceViewModel<ApiResponse> {
    /**
     * False suppresses the broadcast even when the update succeeds.
     */
    final boolean notify;
    final UserRepository repository;
    final UserMediaInfo request;

    ChildAvatarTask(UserRepository userRepository, UserMediaInfo userMediaInfo, boolean z) {
        this.repository = userRepository;
        this.request = userMediaInfo;
        this.notify = z;
    }

    @Override
    protected io.reactivex.Observable<ApiResponse> createRemoteObservable() {
        return ApiClient.userApi().modifyUserInfo(this.request).subscribeOn(RxSchedulers.io()).doOnNext(new TopRespConsumer()).doOnNext(new AvatarChangeHandler(this));
    }
}
