/*
 * Reads the locally stored groups of one team in orderBy order and turns the stored items into
 * AGroup objects with GroupsFromItemsMapper.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.model.dao.SubjectDao;
import com.lorrevia.cxiao.model.mapper.GroupsFromItemsMapper;

import java.util.List;

import io.reactivex.Observable;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

class GroupListByTeamLoader extends ResourceViewModel<List<AGroup>> {

  final GroupRepository repository;
  final String teamId;
  final String orderBy;

  GroupListByTeamLoader(GroupRepository repository, String teamId, String orderBy) {
    this.repository = repository;
    this.teamId = teamId;
    this.orderBy = orderBy;
  }

  @Override protected Observable<List<AGroup>> createLocalObservable() {
    // The DAO lookup, the owner info and the query's callable are all taken when this observable
    // is built. Only the callable itself runs later, on the io scheduler, when the stream is
    // subscribed.
    return Observable.fromCallable(app.cursor.DaoFactory.getDao(SubjectDao.class)
        .queryOrdered(repository.createOwnerInfo(), new String[] { teamId }, orderBy)
        .toCallable())
        .subscribeOn(RxSchedulers.io())
        .map(new GroupsFromItemsMapper());
  }
}
