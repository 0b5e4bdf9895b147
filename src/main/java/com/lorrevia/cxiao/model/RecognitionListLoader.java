package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.feed.ClassInfoWrapper;
import com.lorrevia.cxiao.model.entity.GroupFilter;
import com.lorrevia.cxiao.model.request.RequestFactory;
import com.lorrevia.cxiao.model.request.consumer.PersistentCacheConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.CastMapper;
import com.lorrevia.cxiao.model.mapper.TagListMapper;
import com.lorrevia.cxiao.model.typeref.CommendLevelToken;

import g.b.k_2;

import java.util.List;

class RecognitionListLoader extends ResourceViewModel<List<ClassInfoWrapper>> {
    final RecognitionRepository repository;
    final GroupFilter request;

    RecognitionListLoader(RecognitionRepository repository, GroupFilter request) {
        this.repository = repository;
        this.request = request;
    }

    /**
     * Writes through PersistentCacheConsumer under the current user id and commendLevelUrl().
     * createLocalObservable reads with the same pair, so the two must stay in step.
     */
    @Override
    protected k_2<List<ClassInfoWrapper>> createRemoteObservable() {
        return ApiClient.getRecognitionApi().getCommendLevels(request).b(Schedulers.io())
                .a(new TopRespConsumer())
                .a(new PersistentCacheConsumer(repository.getCurrentUserId2(),
                        repository.commendLevelUrl()))
                .b(new TagListMapper());
    }

    /**
     * CastMapper runs before TagListMapper, so the cached path finishes in the same mapper as the
     * remote path.
     */
    @Override
    protected k_2<List<ClassInfoWrapper>> createLocalObservable() {
        return RequestFactory.fetchCached(repository.context, repository.getCurrentUserId2(), repository.commendLevelUrl(),
                new CommendLevelToken().getType())
                .b(Schedulers.io())
                .b(new CastMapper())
                .b(new TagListMapper());
    }
}
