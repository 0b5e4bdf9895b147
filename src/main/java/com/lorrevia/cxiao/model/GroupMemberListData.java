/*
 * Loads the visible user list of one group, both from the network and from a persistent cache kept
 * under the same key. The remote stream checks the response, saves it under the current user id
 * and keyFor(groupId), then maps it to members. The local stream reads that same entry back with
 * the ResponseTokenR type, passes it through CastMapper and maps it with the same
 * GroupMembersMapper, so both sources emit the same kind of list.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.model.request.RequestFactory;
import com.lorrevia.cxiao.model.request.consumer.PersistentCacheConsumer;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.CastMapper;
import com.lorrevia.cxiao.model.mapper.GroupMembersMapper;
import com.lorrevia.cxiao.model.typeref.ResponseTokenR;

import java.util.List;

import io.reactivex.Observable;

class GroupMemberListData extends ResourceViewModel<List<AGroupMember>> {
    final VisibleRangeRepository repository;
    final String groupId;

    GroupMemberListData(VisibleRangeRepository _repository, String _groupId) {
        this.repository = _repository;
        this.groupId =_groupId;
    }

    /**
     * net call
     *
     * @return net call
     */
    @Override
    protected Observable<List<AGroupMember>> createRemoteObservable() {
        // Saving comes after both checks, so if either check throws, the response is not written
        // to the cache.
        return dataSource.visibleTagApi().getVisibleUserList(groupId)
                .subscribeOn(schedulers.io())
                .doOnNext(new TopRespConsumer())
                .doOnNext(new ResponseCheckConsumer())
                .doOnNext(new PersistentCacheConsumer(repository.getCurrentUserId(), repository.keyFor(groupId)))
                .map(new GroupMembersMapper());
    }

    /**
     * cache
     *
     * @return cached data
     */
    @Override
    protected Observable<List<AGroupMember>> createLocalObservable() {
        // The user id and key must match the ones used when saving, or the cached entry is not
        // found.
        return RequestFactory.fetchCached(repository.context, repository.getCurrentUserId(), repository.keyFor(groupId), new ResponseTokenR().getType())
                .subscribeOn(schedulers.io())
                .map(new CastMapper())
                .map(new GroupMembersMapper());
    }
}
