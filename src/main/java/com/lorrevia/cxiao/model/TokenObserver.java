/*
 * Receives a user's binding info and passes its group user media info to
 * PushManager.updateUserInfo when the response is OK and has a body. The Disposable is kept weakly
 * in the owner so the request can be disposed, and errors and completion are ignored.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.UserBindingInfo;
import com.lorrevia.cxiao.model.entity.UserMediaInfo;

import java.lang.ref.WeakReference;

class TokenObserver implements io.reactivex.Observer<ApiResponse<UserBindingInfo>> {

    final PushManager owner;

    TokenObserver(PushManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        owner.receiverRef = new WeakReference<io.reactivex.disposables.Disposable>(disposable);
    }

    @Override
    public void onNext(ApiResponse<UserBindingInfo> response) {
        UserMediaInfo userMediaInfo;
        // A failed or empty response is dropped silently, and updateUserInfo is not called.
        if (response.isOk() && response.getBody() != null) {
            userMediaInfo = response.getBody().getGroupUserInfo();
            owner.updateUserInfo(userMediaInfo);
        }
    }

    @Override
    public void onError(Throwable exp) {
    }

    @Override
    public void onComplete() {
    }
}
