/*
 * Loads one group's details by group number through the group API's getTeamGroupInfo call on the
 * io scheduler, and DetailMapper turns the response into a GroupDetailWrapper.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.feed.GroupDetailWrapper;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.DetailMapper;

import io.reactivex.Observable;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

class GroupDetailLoader extends ResourceViewModel<GroupDetailWrapper> {

  final GroupRepository repository;
  final String groupNo;

  GroupDetailLoader(GroupRepository repository, String groupNo) {
    this.repository = repository;
    this.groupNo = groupNo;
  }

  @Override protected Observable<GroupDetailWrapper> createRemoteObservable() {
    // Both checks run before DetailMapper, TopRespConsumer first, so a response that either check
    // rejects with an exception never reaches the mapper.
    return dataSource.groupApi()
        .getTeamGroupInfo(groupNo)
        .subscribeOn(RxSchedulers.io())
        .doOnNext(new TopRespConsumer())
        .doOnNext(new ResponseCheckConsumer())
        .map(new DetailMapper());
  }
}
