package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;

/**
 * Calls the user API's activate endpoint on the IO scheduler and emits the raw response after
 * TopRespConsumer has seen it. No response check, mapping or caching is applied.
 */
class StatusLoader extends ResourceViewModel<ApiResponse> {

    final StatusLoaderProvider owner;

    StatusLoader(StatusLoaderProvider owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected io.reactivex.Observable<ApiResponse> createRemoteObservable() {
        return dataSource.userApi().activateUser().subscribeOn(schedulers.io())
                .doOnNext(new TopRespConsumer());
    }

}
