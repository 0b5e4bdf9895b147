package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.model.request.RequestFactory;
import com.lorrevia.cxiao.model.request.consumer.PersistentCacheConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.CastMapper;
import com.lorrevia.cxiao.model.request.mapper.GroupListMapper;
import com.lorrevia.cxiao.model.typeref.GroupListType;

import g.b.k_2;

import java.util.List;

/**
 * Remote and local loads share the key from buildGroupListKey(groupId, userId). The remote
 * response is cached under that key before mapping, and the local path reads the same key and maps
 * it with GroupListMapper.
 */
class GroupListLoader extends ResourceViewModel<List<AGroup>> {

    final RecognitionRepository repository;
    final String groupId;
    final String userId;

    GroupListLoader(RecognitionRepository repository, String groupId, String userId) {
        this.repository = repository;
        this.groupId = groupId;
        this.userId = userId;
    }

    @Override
    protected k_2<List<AGroup>> createRemoteObservable() {
        return services.getGroupApi().getGroups(groupId, userId)
                .b(schedulers.io())
                .a(new TopRespConsumer())
                .a(new PersistentCacheConsumer(repository.getCacheOwner(), repository.buildGroupListKey(groupId, userId)))
                .b(new GroupListMapper());
    }

    @Override
    protected k_2<List<AGroup>> createLocalObservable() {
        return RequestFactory.fetchCached(repository.context, repository.getCacheOwner(),
                repository.buildGroupListKey(groupId, userId),
                new GroupListType().getType())
                .b(schedulers.io())
                .b(new CastMapper())
                .b(new GroupListMapper());
    }
}
