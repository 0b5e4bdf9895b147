/*
 * Reads the locally stored group with a given id by handing the id to GroupListFromDbMapper on the
 * io scheduler, and that mapper reads this loader's repository.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AGroup;

import java.util.List;

import io.reactivex.Observable;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

class GroupListByIdLoader extends ResourceViewModel<List<AGroup>> {

  final GroupRepository repository;
  final String groupId;

  GroupListByIdLoader(GroupRepository repository, String groupId) {
    this.repository = repository;
    this.groupId = groupId;
  }

  @Override protected Observable<List<AGroup>> createLocalObservable() {
    // RxJava 2 rejects null items, so a null groupId throws here when the observable is built.
    return Observable.just(groupId)
        .subscribeOn(RxSchedulers.io())
        .map(new GroupListFromDbMapper(this));
  }
}
