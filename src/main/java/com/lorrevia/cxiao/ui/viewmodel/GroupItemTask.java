/*
 * A locally computed resource that emits the given items once. GroupItemMapper maps them into
 * wrappers carrying the draft's image file id and font colour.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;
import com.lorrevia.cxiao.feed.ClassInfoWrapper;
import com.lorrevia.cxiao.model.entity.FontImageSetting;

import java.util.List;

class GroupItemTask extends ResourceViewModel<List<ClassInfoWrapper>> {
    final GroupViewModel viewModel;
    final List items;
    final FontImageSetting draft;

    GroupItemTask(GroupViewModel viewModel, List items, FontImageSetting draft) {
        this.viewModel = viewModel;
        this.items = items;
        this.draft = draft;
    }

    @Override
    protected io.reactivex.Observable<List<ClassInfoWrapper>> createLocalObservable() {
        // subscribeOn moves both the emission and the mapping onto the background scheduler;
        // Observable.just rejects a null items list.
        return io.reactivex.Observable.just(items)
                .subscribeOn(RxSchedulers.background())
                .map(new GroupItemMapper(this));
    }
}
