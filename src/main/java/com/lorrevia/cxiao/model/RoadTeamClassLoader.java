/*
 * Fetches the road team classes of one school from the server, checks the response, and maps it to
 * ARoadTeamClass objects with RoadTeamMapper.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.ARoadTeamClass;
import com.lorrevia.cxiao.model.entity.SchoolIdRequest;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.RoadTeamMapper;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

import io.reactivex.Observable;

import java.util.List;

class RoadTeamClassLoader extends ResourceViewModel<List<ARoadTeamClass>> {
    final RoadTeamRepository repository;
    /**
     * Holds the value sent as the request's school id. RoadTeamRepository passes its schoolId
     * argument here.
     */
    final String teamId;

    RoadTeamClassLoader(RoadTeamRepository repository, String teamId) {
        this.repository = repository;
        this.teamId = teamId;
    }

    @Override
    protected Observable<List<ARoadTeamClass>> createRemoteObservable() {
        SchoolIdRequest request = new SchoolIdRequest();
        request.setSchoolId(teamId);
        return ApiClient.roadTeamApi().getRoadTeamGroupBySchoolId(request)
                .subscribeOn(RxSchedulers.io())
                .doOnNext(new TopRespConsumer())
                .doOnNext(new ResponseCheckConsumer())
                .map(new RoadTeamMapper());
    }
}
