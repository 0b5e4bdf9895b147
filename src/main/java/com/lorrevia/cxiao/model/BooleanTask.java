/*
 * Requests additional user info from the remote API on RxSchedulers.io() and passes each response
 * to TopRespConsumer. It then maps the response to a Boolean with ResultBooleanMapper, which gets
 * this task and an OwnerInfo created when the observable is built.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

class BooleanTask extends ResourceViewModel<Boolean> {
    final UserRepository source;

    BooleanTask(UserRepository userRepository) {
        this.source = userRepository;
    }

    @Override
    protected io.reactivex.Observable<Boolean> createRemoteObservable() {
        OwnerInfo ownerInfo = this.source.createOwnerInfo();
        return ApiClient.userApi().getAdditionalInfo().subscribeOn(RxSchedulers.io()).doOnNext(new TopRespConsumer()).map(new ResultBooleanMapper(this, ownerInfo));
    }
}
