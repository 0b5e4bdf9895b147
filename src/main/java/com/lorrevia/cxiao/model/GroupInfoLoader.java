/*
 * Loads one group's details from the group API on the io scheduler, checks the response and maps
 * it to an AGroup with GroupDetailMapper.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.GroupDetailMapper;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

import io.reactivex.Observable;

class GroupInfoLoader extends ResourceViewModel<AGroup> {
    final GroupRepository repository;
    final String groupId;

    GroupInfoLoader(GroupRepository repository, String groupId) {
        this.repository = repository;
        this.groupId = groupId;
    }

    @Override
    protected Observable<AGroup> createRemoteObservable() {
        // The group id goes straight into the call, without the request object that most other
        // loaders here build.
        return ApiClient.groupApi().getGroupInfo(groupId).subscribeOn(RxSchedulers.io()).doOnNext(new TopRespConsumer())
                .doOnNext(new ResponseCheckConsumer()).map(new GroupDetailMapper());
    }
}
