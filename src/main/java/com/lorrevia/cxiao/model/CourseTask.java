/*
 * Asks the attendance service about sign-in or sign-back for the given query and maps the reply to
 * a PositionLabel. PoiSearchRepository builds it with a query that holds only the group number.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.feed.PositionLabel;
import com.lorrevia.cxiao.model.entity.AttendanceQuery;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.ProfileMapper;

class CourseTask extends ResourceViewModel<PositionLabel> {

        final PoiSearchRepository repository;
        final AttendanceQuery query;

        @Override
        protected io.reactivex.Observable<PositionLabel> createRemoteObservable() {
            // Runs on the background scheduler; TopRespConsumer inspects each response before
            // ProfileMapper converts it.
            return dataSource.attendanceApi().isSignInOrSignBack(query)
                    .subscribeOn(schedulers.background())
                    .doOnNext(new TopRespConsumer())
                    .map(new ProfileMapper());
        }


        CourseTask(PoiSearchRepository repository, AttendanceQuery query) {
            this.repository = repository;
            this.query = query;
        }
    }
