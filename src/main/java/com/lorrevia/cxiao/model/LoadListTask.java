/*
 * Builds a ResourceViewModel that lists idle school places for one campus, grade type and term,
 * supplied at construction. The three values become a SchoolTimeRange query to the place API,
 * subscribed on the background scheduler. Each response passes through TopRespConsumer and is then
 * converted by GroupListMapper into the List of ItemGroup.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.ItemGroup;
import com.lorrevia.cxiao.model.entity.SchoolTimeRange;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.GroupListMapper;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

import java.util.List;

class LoadListTask extends ResourceViewModel<List<ItemGroup>> {

    final SchoolDataModel model;
    final String campusId;
    final String gradeType;
    final String term;

    LoadListTask(SchoolDataModel model, String campusId, String gradeType, String term) {
        this.model = model;
        this.campusId = campusId;
        this.gradeType = gradeType;
        this.term = term;
    }

    /**
     * The range object is rebuilt from the stored fields each time a remote observable is created.
     */
    @Override
    protected io.reactivex.Observable<List<ItemGroup>> createRemoteObservable() {
        final SchoolTimeRange ja = new SchoolTimeRange(campusId, gradeType, term);
        return ApiClient.placeApi().queryIdleSchoolPlaces(ja)
                .subscribeOn(RxSchedulers.background())
                .doOnNext(new TopRespConsumer())
                .map(new GroupListMapper());
    }
}
