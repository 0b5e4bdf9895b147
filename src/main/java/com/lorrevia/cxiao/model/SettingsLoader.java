/*
 * Builds a login result from UserDetailSource. That source receives the whole loader, and with it
 * the token, request and force-refresh flag.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.LoginRequest2;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

import io.reactivex.Observable;

class SettingsLoader extends ResourceViewModel<UserRepository.LoginResult> {
    final UserRepository repository;
    final String token;
    final LoginRequest2 request;
    final boolean forceRefresh;

    SettingsLoader(UserRepository repository, String token, LoginRequest2 request, boolean forceRefresh) {
        this.repository = repository;
        this.token = token;
        this.request = request;
        this.forceRefresh = forceRefresh;
    }

    @Override
    protected Observable<UserRepository.LoginResult> createRemoteObservable() {
        // subscribeOn runs the source on the io scheduler, and observeOn then moves ResultMapper
        // onto the main scheduler, so the mapping runs there rather than on io.
        return Observable.create(new UserDetailSource(this))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.main())
                .map(new ResultMapper(this));
    }
}
