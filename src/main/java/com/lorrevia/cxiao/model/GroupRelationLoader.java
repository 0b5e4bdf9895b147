/*
 * Creates a group from a GroupDetail through the group API. The response passes through three
 * consumers in order: the top-level check, the response check and PositioningConsumer. The raw
 * ApiResponse is emitted unchanged, and no local source is defined.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.GroupDetail;
import com.lorrevia.cxiao.model.entity.GroupRelation;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;

import io.reactivex.Observable;

class GroupRelationLoader extends ResourceViewModel<ApiResponse<GroupRelation>> {
    final GroupRepository repository;
    final GroupDetail request;

    GroupRelationLoader(GroupRepository repository, GroupDetail detail) {
        this.repository = repository;
        this.request = detail;
    }

    @Override
    protected Observable<ApiResponse<GroupRelation>> createRemoteObservable() {
        // Consumers run in order on each emission. If one throws, the later ones are skipped and
        // the error goes to the subscriber.
        return dataSource.groupApi().createGroup(request)
                .subscribeOn(schedulers.io())
                .doOnNext(new TopRespConsumer())
                .doOnNext(new ResponseCheckConsumer())
                .doOnNext(new PositioningConsumer(this));
    }
}
