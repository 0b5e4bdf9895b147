/*
 * Loads groups from local storage only: it overrides the local observable, whose SubjectDao query
 * is built from the owner info, classId and the constant 2, runs on the I/O scheduler and is
 * mapped to AGroup items by GroupsFromItemsMapper.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.dao.SubjectDao;
import com.lorrevia.cxiao.model.mapper.GroupsFromItemsMapper;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

import java.util.List;

import io.reactivex.Observable;
import app.cursor.DaoFactory;
import app.cursor.OperationFactory;

class LocalGroupLoader extends ResourceViewModel<List<AGroup>> {
    final GroupRepository repository;
    final OwnerInfo query;
    final String classId;


    LocalGroupLoader(GroupRepository repository, OwnerInfo query, String classID) {
        this.repository = repository;
        this.query = query;
        this.classId = classID;
    }

    @Override
    protected Observable<List<AGroup>> createLocalObservable() {
        // The DAO lookup and the query object are made when this method runs, not on subscription.
        SubjectDao subjectDao = DaoFactory.getDao(SubjectDao.class);
        // Sorting by _id ascending keeps rows in insertion order. The query runs on subscription.
        return Observable.fromCallable(subjectDao
                .queryBy(query, OperationFactory.createOperation(
                        query, classId, String.valueOf(2)), "_id ASC")
                .toCallable())
                .subscribeOn(RxSchedulers.io())
                .map(new GroupsFromItemsMapper());
    }
}
