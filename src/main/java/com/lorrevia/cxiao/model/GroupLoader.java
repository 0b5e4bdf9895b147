/*
 * Loads a group's members with their identity and role, either from the group API or from a
 * per-user cache. The remote path stores the raw response under the current user id and
 * groupRolesKey(id). The local path reads that same entry back with the member-list type token.
 * Both paths end in MemberListResponseMapper, so they emit the same list shape.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.IdentityRole;
import com.lorrevia.cxiao.model.request.RequestFactory;
import com.lorrevia.cxiao.model.request.consumer.PersistentCacheConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.CastMapper;
import com.lorrevia.cxiao.model.mapper.MemberListResponseMapper;
import com.lorrevia.cxiao.model.types.MemberListTypeToken;

import java.util.List;

/**
 * @brief 查询成员信息
 */
class GroupLoader extends ResourceViewModel<List<IdentityRole>> {

    final GroupRepository repository;
    final String id;

    GroupLoader(GroupRepository repository, String id) {
        super();
        this.repository = repository;
        this.id = id;
    }

    @Override
    protected io.reactivex.Observable<List<IdentityRole>> createRemoteObservable() {
        // The response is cached before it is mapped, so the stored entry is the raw API response
        // that createLocalObservable later reads.
        return dataSource.groupApi().getIdentityAndRole(id).subscribeOn(schedulers.io())
                .doOnNext(new TopRespConsumer())
                .doOnNext(new PersistentCacheConsumer(repository.getCurrentUserId(), repository.groupRolesKey(id)))
                .map(new MemberListResponseMapper());
    }

    @Override
    protected io.reactivex.Observable<List<IdentityRole>> createLocalObservable() {
        // Reads the entry written by the remote path; the user id and groupRolesKey(id) must match
        // it, or the two paths use different entries.
        return RequestFactory.fetchCached(repository.context,
                repository.getCurrentUserId(), repository.groupRolesKey(id),
                new MemberListTypeToken().getType())
                .subscribeOn(schedulers.io())
                .map(new CastMapper())
                .map(new MemberListResponseMapper());
    }
}
