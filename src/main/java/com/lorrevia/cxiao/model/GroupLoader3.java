/*
 * Loads one group's details for a ResourceViewModel, with a remote path and a local cached path.
 * The remote path fetches group info on the io scheduler, then passes the response through a
 * top-level check, a response check, GroupResultConsumer with the owner info, and a
 * persistent-cache write keyed by current user and group. GroupDetailMapper then converts it. The
 * local path reads that same user and key from the cache, casts it and applies the same mapper.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.request.RequestFactory;
import com.lorrevia.cxiao.model.request.consumer.PersistentCacheConsumer;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.CastMapper;
import com.lorrevia.cxiao.model.mapper.GroupDetailMapper;
import com.lorrevia.cxiao.model.type.GroupResponseToken;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

class GroupLoader3 extends ResourceViewModel<AGroup> {

    final GroupRepository repository;
    final String groupId;

    GroupLoader3(GroupRepository repository, String groupId) {
        this.repository = repository;
        this.groupId = groupId;
    }

    @Override
    protected io.reactivex.Observable<AGroup> createRemoteObservable() {
        // Captured when the observable is built, not when the response arrives.
        OwnerInfo ownerInfo = repository.createOwnerInfo();
        return ApiClient.groupApi().getGroupInfo(groupId)
                .subscribeOn(RxSchedulers.io())
                .doOnNext(new TopRespConsumer())
                .doOnNext(new ResponseCheckConsumer())
                .doOnNext(new GroupResultConsumer(this, ownerInfo))
                .doOnNext(new PersistentCacheConsumer(repository.getCurrentUserId(), repository.groupInfoKey(groupId)))
                .map(new GroupDetailMapper())
                ;
    }

    @Override
    protected io.reactivex.Observable<AGroup> createLocalObservable() {
        return RequestFactory.fetchCached(
                repository.context, repository.getCurrentUserId(), repository.groupInfoKey(groupId),
                new GroupResponseToken().getType()
        ).subscribeOn(RxSchedulers.io())
                .map(new CastMapper())
                .map(new GroupDetailMapper())
                ;
    }
}
