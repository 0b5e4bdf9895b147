/*
 * Lists school subjects for a GroupFilter and maps both sources into List<NameWrapper> with
 * ItemListMapper. The remote side calls schoolApi().listSchoolSubjects, and the local side reads
 * the per-user cache. Both sides pass the same user id and the same
 * SchoolDataModel.subjectUrlOf(owner, request) key.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.feed.NameWrapper;
import com.lorrevia.cxiao.model.entity.GroupFilter;
import com.lorrevia.cxiao.model.mapper.CastMapper;
import com.lorrevia.cxiao.model.mapper.ItemListMapper;
import com.lorrevia.cxiao.model.request.RequestFactory;
import com.lorrevia.cxiao.model.request.consumer.PersistentCacheConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.typeref.NameWrapperListToken;

import java.util.List;

import io.reactivex.Observable;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

class FeedItemListQuery extends ResourceViewModel<List<NameWrapper>> {

    final SchoolDataModel owner;
    final GroupFilter request;
    FeedItemListQuery(SchoolDataModel owner, GroupFilter request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    protected Observable<List<NameWrapper>> createRemoteObservable() {
        // Cached under user id and subjectUrlOf(owner, request), ahead of ItemListMapper, so the stored
        // copy is the unmapped response.
        return dataSource.schoolApi().listSchoolSubjects(request)
                .subscribeOn(RxSchedulers.io())
                .doOnNext(new TopRespConsumer())
                .doOnNext(new PersistentCacheConsumer(owner.getCurrentUserId(), SchoolDataModel.subjectUrlOf(owner, request)))
                .map(new ItemListMapper());
    }

    @Override
    protected Observable<List<NameWrapper>> createLocalObservable() {
        // The cached value is read with the NameWrapperListToken type and cast by CastMapper. It
        // then goes through the same ItemListMapper the remote path uses, and that is why the
        // remote side stores the response before mapping it.
        return RequestFactory.fetchCached(owner.context, owner.getCurrentUserId(), SchoolDataModel.subjectUrlOf(owner, request), new NameWrapperListToken().getType())
                .subscribeOn(RxSchedulers.io())
                .map(new CastMapper())
                .map(new ItemListMapper());
    }
}
