/*
 * Bridges cached login results into LiveData. The first observeResult call creates the LiveData
 * and subscribes to the account repository, and ResultForwarder posts each callback as a success
 * resource. submit stores a result in that cache, and onCleared cancels the subscription.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import androidx.lifecycle.LiveData;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.model.entity.LoginResult;
import com.lorrevia.cxiao.util.Cancellable;

public class RecordViewModel2 extends BaseViewModel {

    private Cancellable subscription;
    
    /**
     * Package-private so ResultForwarder can post into it; null until observeResult first runs.
     */
    androidx.lifecycle.MutableLiveData<Resource<LoginResult>> liveResult;
    
    @Override
    protected void onCleared() {
        super.onCleared();
        if (subscription != null) {
            subscription.cancel();
        }
    }

    public LiveData<Resource<LoginResult>> observeResult() {
        if (liveResult == null) {
            liveResult = new androidx.lifecycle.MutableLiveData<>();
            subscription = ServiceLocator.accountRepository().observeCachedLoginResp(new ResultForwarder(this));
        }
        return liveResult;
    }
    
    public void submit(LoginResult result) {
        ServiceLocator.accountRepository().cacheLoginResp(result);
    }
    
}
