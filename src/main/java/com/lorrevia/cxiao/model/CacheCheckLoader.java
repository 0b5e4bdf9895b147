/*
 * Produces a Boolean locally. The key is emitted on the main scheduler, and SaveResultMapper uses
 * it both as the user id passed to clearLoginedUserInfo and as the data-store key.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

import io.reactivex.Observable;

class CacheCheckLoader extends ResourceViewModel<Boolean> {
    final UserRepository repository;
    final String key;

    CacheCheckLoader(UserRepository repository, String key) {
        this.repository = repository;
        this.key = key;
    }

    @Override
    protected Observable<Boolean> createLocalObservable() {
        return Observable.just(key)
                .subscribeOn(RxSchedulers.main())
                .map(new SaveResultMapper(this));
    }
}
