/*
 * Chains two requests into one Boolean. It fetches user info for key, then UploadStarter starts
 * the additional-info request, and then UploadResultMapper records the result on callback and
 * switches the user type.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;

import io.reactivex.Observable;

class UploadQuery extends ResourceViewModel<Boolean> {
    final UserRepository repository;
    final String key;
    final UserRepository.SwitchUserRequest callback;
    final String token;
    UploadQuery(UserRepository repository, String key, UserRepository.SwitchUserRequest request, String token) {
        this.repository = repository;
        this.key = key;
        this.callback = request;
        this.token = token;
    }

    @Override
    protected Observable<Boolean> createRemoteObservable() {
        // switchMap drops the inner request for an earlier user info if a newer one arrives before
        // it finishes.
        return repository.fetchUserInfoWithCache(key)
                .switchMap(new UploadStarter(this))
                .map(new UploadResultMapper(this));
    }
}
