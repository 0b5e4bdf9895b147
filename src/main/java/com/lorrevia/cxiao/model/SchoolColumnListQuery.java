/*
 * Lists a school's customized image-and-text columns, remotely from
 * schoolColumnApi().listCustomizedImageAndTexts and locally from the per-user cache. Both sources
 * are mapped into List<ASchoolColumn> with SchoolColumnMapper. Unlike the other cached queries
 * here, the remote response also passes through ResponseCheckConsumer before reaching
 * PersistentCacheConsumer.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.ASchoolColumn;
import com.lorrevia.cxiao.model.entity.SchoolQuery;
import com.lorrevia.cxiao.model.mapper.CastMapper;
import com.lorrevia.cxiao.model.mapper.SchoolColumnMapper;
import com.lorrevia.cxiao.model.request.RequestFactory;
import com.lorrevia.cxiao.model.request.consumer.PersistentCacheConsumer;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.typeref.SchoolColumnListToken;

import java.util.List;

import io.reactivex.Observable;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

class SchoolColumnListQuery extends ResourceViewModel<List<ASchoolColumn>> {

    final SchoolColumnRepository repository;
    final String columnKey;
    SchoolColumnListQuery(SchoolColumnRepository repository, String columnKey) {
        this.repository = repository;
        this.columnKey = columnKey;
    }

    @Override
    protected Observable<List<ASchoolColumn>> createRemoteObservable() {
        // columnKey goes into the request as the school id, and a new SchoolQuery is made on each
        // call.
        SchoolQuery request = new SchoolQuery();
        request.setSchoolId(columnKey);

        return dataSource.schoolColumnApi().listCustomizedImageAndTexts(request)
                .subscribeOn(RxSchedulers.io())
                .doOnNext(new TopRespConsumer())
                .doOnNext(new ResponseCheckConsumer())
                .doOnNext(new PersistentCacheConsumer(repository.getCurrentUserId(), repository.cacheKey()))
                .map(new SchoolColumnMapper());
    }

    @Override
    protected Observable<List<ASchoolColumn>> createLocalObservable() {
        // The cache key comes from repository.cacheKey(), which takes no argument, so it is the
        // same string whatever columnKey this query holds. CastMapper runs before
        // SchoolColumnMapper to match the remote input type.
        return RequestFactory.fetchCached(repository.context, repository.getCurrentUserId(), repository.cacheKey(), new SchoolColumnListToken().getType())
                .subscribeOn(RxSchedulers.io())
                .map(new CastMapper())
                .map(new SchoolColumnMapper());
    }
}
