/*
 * Loads the place-appointment approvers for one school and year as a remote-only ResourceViewModel
 * of AttendanceSet. The school id and year id go into a PlaceRef. The API call runs on the io
 * scheduler, each response passes through TopRespConsumer, and CategoryMapper then turns it into
 * the AttendanceSet.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.feed.AttendanceSet;
import com.lorrevia.cxiao.model.entity.PlaceRef;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.CategoryMapper;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

class CampusTermTask extends ResourceViewModel<AttendanceSet> {
    final SchoolDataModel owner;
    final String schoolId;
    final String yearId;

    CampusTermTask(SchoolDataModel model, String schoolId, String yearId) {
        this.owner = model;
        this.schoolId = schoolId;
        this.yearId = yearId;
    }

    @Override
    protected io.reactivex.Observable<AttendanceSet> createRemoteObservable() {
        PlaceRef request = new PlaceRef(this.schoolId, this.yearId);
        return this.dataSource.placeApi().queryPlaceAppointmentApprovers(request).subscribeOn(RxSchedulers.io()).doOnNext(new TopRespConsumer()).map(new CategoryMapper());
    }
}
