/*
 * Fetches list templates for a GroupFilter on the io scheduler, checks the top-level response with
 * TopRespConsumer and maps it to ClassInfoWrapper items. Only the remote observable is overridden
 * here; the stored repository is not read in this class.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.feed.ClassInfoWrapper;
import com.lorrevia.cxiao.model.entity.GroupFilter;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.TagUserListMapper;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

import java.util.List;

class RecordListLoader extends ResourceViewModel<List<ClassInfoWrapper>> {

    final GroupFilter query;
    final RecognitionRepository repository;

    RecordListLoader(RecognitionRepository repository, GroupFilter query) {
        this.repository = repository;
        this.query = query;
    }

    @Override
    protected io.reactivex.Observable<List<ClassInfoWrapper>> createRemoteObservable() {
        return ApiClient.commendApi().listCommendTemplates(query)
                .subscribeOn(RxSchedulers.io())
                .doOnNext(new TopRespConsumer())
                .map(new TagUserListMapper());
    }

}
