/*
 * Wraps an AppListLoader as a ResourceViewModel whose local source runs the loader's call on
 * RxSchedulers.io(). A fresh OwnerInfo is built from the repository each time the observable is
 * created, and computeResult supplies a new empty list.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AApp;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

class AppListTask extends ResourceViewModel<List<AApp>> {
    final AppRepository repository;
    final String[] filterIds;
    final String[] ids;

    /**
     * AppRepository passes the filter ids first and the app ids second.
     */
    AppListTask(AppRepository appRepository, String[] strArr, String[] strArr2) {
        this.repository = appRepository;
        this.filterIds = strArr;
        this.ids = strArr2;
    }

    @Override
    protected List<AApp> computeResult() {
        return new ArrayList();
    }

    @Override
    protected io.reactivex.Observable<List<AApp>> createLocalObservable() {
        return io.reactivex.Observable.fromCallable(new AppListLoader(this, this.repository.createOwnerInfo())).subscribeOn(RxSchedulers.io());
    }
}
