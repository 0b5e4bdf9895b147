/*
 * Fetches a group list from the group API's listBySchool call on the I/O scheduler, lets
 * TopRespConsumer see each response, then maps it to AGroup items with GroupListMapper3.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.GroupListMapper3;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

import java.util.List;

import io.reactivex.Observable;

class GroupListTask3 extends ResourceViewModel<List<AGroup>> {
    final DemeanorRepository owner;
    final String groupKey;
    final String parentKey;

    /**
     * groupKey and parentKey are sent to listBySchool in that order.
     */
    GroupListTask3(DemeanorRepository owner, String groupKey, String parentKey) {
        this.owner = owner;
        this.groupKey = groupKey;
        this.parentKey = parentKey;
    }

    @Override
    protected Observable<List<AGroup>> createRemoteObservable() {
        return ApiClient.groupApi()
                .listBySchool(groupKey, parentKey)
                .subscribeOn(RxSchedulers.io())
                .doOnNext(new TopRespConsumer())
                .map(new GroupListMapper3());
    }
}
