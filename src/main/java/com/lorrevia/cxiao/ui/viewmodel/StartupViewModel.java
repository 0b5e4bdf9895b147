/*
 * Runs StartupStatusTask on the io scheduler, delivers its status on the main thread through
 * ResponseRxObserver, and returns a new LiveData per call that receives the Resource.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseRxObserver;

public class StartupViewModel extends BaseViewModel {

    /**
     * Each call starts a new task, so repeated calls repeat the two-second wait.
     */
    public LiveData<Resource<Integer>> checkStartupStatus(Context activityContext) {
        androidx.lifecycle.MutableLiveData liveData = new androidx.lifecycle.MutableLiveData<>();

        io.reactivex.Observable.fromCallable(new StartupStatusTask(this, activityContext))
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(new ResponseRxObserver(this, liveData));

        return liveData;
    }
}
