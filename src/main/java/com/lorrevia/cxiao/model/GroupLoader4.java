/*
 * Remote-only group loader. It builds the same GroupUserTypeQuery as BatchSubmitLoader, with key
 * as the group number and ids as the user types, and calls the same getQuestionRange endpoint on
 * the worker scheduler. Unlike BatchSubmitLoader, it maps the checked response with
 * GroupListMapper2 into a List<AGroup>.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.model.entity.GroupUserTypeQuery;
import com.lorrevia.cxiao.model.mapper.GroupListMapper2;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;

import java.util.List;

class GroupLoader4 extends ResourceViewModel<List<AGroup>> {
    final FeedAttachmentRepository repository;
    final String key;
    final List ids;

    GroupLoader4(FeedAttachmentRepository repository, String key, List ids) {
        this.repository = repository;
        this.key = key;
        this.ids = ids;
    }

    @Override
    protected io.reactivex.Observable<List<AGroup>> createRemoteObservable() {
        GroupUserTypeQuery userTypeQuery = new GroupUserTypeQuery();
        userTypeQuery.setGroupNo(key);
        userTypeQuery.setUserTypes(ids);

        // TopRespConsumer and ResponseCheckConsumer run in that order, and both run before the
        // mapper sees the response.
        return dataSource.questionApi().getQuestionRange(userTypeQuery).subscribeOn(schedulers.worker())
                .doOnNext(new TopRespConsumer()).doOnNext(new ResponseCheckConsumer()).map(new GroupListMapper2());
    }
}
