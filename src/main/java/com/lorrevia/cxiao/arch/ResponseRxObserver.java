/*
 * Adapts an RxJava Observer to a MutableLiveData of Resource: each onNext becomes a success
 * resource, and onError is logged and becomes a failure resource. Each subscription is handed to
 * the BaseViewModel so it can be disposed with it. onComplete posts nothing.
 */
package com.lorrevia.cxiao.arch;

import androidx.lifecycle.MutableLiveData;

import com.lorrevia.cxiao.util.LogHelper;
import com.lorrevia.cxiao.util.UiUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ResponseRxObserver<T> implements Observer<T> {
    private static final String TAG = "CXResponseRxObserver";
    private BaseViewModel upstream;
    private MutableLiveData<Resource<T>> liveData;

    public ResponseRxObserver(BaseViewModel upstream, MutableLiveData<Resource<T>> result) {
        this.upstream = upstream;
        this.liveData = result;
    }

    /**
     * On the main thread setValue delivers at once; from other threads postValue hands the value
     * to the main thread, where several values posted before it runs collapse into the last one.
     */
    private void postResult(Resource<T> result) {
        if (UiUtils.isMainThread()) {
            liveData.setValue(result);
        }
        else {
            liveData.postValue(result);
        }
    }

    @Override
    public void onNext(T t) {
        postResult(Resource.success(t));
    }

    @Override
    public void onSubscribe(Disposable d) {
        upstream.addDisposable(d);
    }

    @Override
    public void onError(Throwable e) {
        LogHelper.getLogger().error(TAG, "onError", e);
        postResult(Resource.<T>failure(e));
    }

    @Override
    public void onComplete() {}
}
