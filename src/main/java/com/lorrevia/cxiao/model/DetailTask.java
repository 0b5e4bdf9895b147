/*
 * Loads the users of one group from the leave-school API by group number, as a remote-only
 * ResourceViewModel of AttendanceSet. The code is set on a GroupNoRequest. The call runs on the io
 * scheduler. Each response passes through TopRespConsumer and then ResponseCheckConsumer, in that
 * order, before SearchResultMapper turns it into the result.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.feed.AttendanceSet;
import com.lorrevia.cxiao.model.entity.GroupNoRequest;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.SearchResultMapper;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

class DetailTask extends ResourceViewModel<AttendanceSet> {

    final String code;
    final DetailModel owner;

    DetailTask(DetailModel owner, String code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    protected io.reactivex.Observable<AttendanceSet> createRemoteObservable() {
        GroupNoRequest request = new GroupNoRequest();
        request.setGroupNo(this.code);
        return this.dataSource.leaveSchoolApi().queryGroupUser(request).subscribeOn(RxSchedulers.io()).doOnNext(new TopRespConsumer()).doOnNext(new ResponseCheckConsumer()).map(new SearchResultMapper());
    }
}
