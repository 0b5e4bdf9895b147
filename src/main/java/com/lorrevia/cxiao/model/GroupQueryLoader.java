/*
 * Builds a group list from the local database in two chained queries. ExamDao queryNamesInRange,
 * filtered by an operation built from ownerId and ownerType plus "2" and scope, yields a list of
 * strings. switchMap hands that list to GroupTagQuery for a SubjectDao lookup of Exam rows, and
 * GroupsFromItemsMapper converts those rows to AGroup.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.model.dao.ExamDao;
import com.lorrevia.cxiao.model.mapper.GroupsFromItemsMapper;

import app.cursor.DaoFactory;
import app.cursor.OperationFactory;

import java.util.List;

class GroupQueryLoader extends ResourceViewModel<List<AGroup>> {
    final GroupMemberRepository repository;
    final String ownerId;
    final String ownerType;
    final String scope;

    GroupQueryLoader(GroupMemberRepository repository, String ownerId, String ownerType, String scope) {
        this.repository = repository;
        this.ownerId = ownerId;
        this.ownerType = ownerType;
        this.scope = scope;
    }

    @Override
    protected io.reactivex.Observable<List<AGroup>> createLocalObservable() {
        // queryNamesInRange itself is called when this method runs; only the callable it yields
        // runs at subscription, on the worker scheduler.
        return io.reactivex.Observable.fromCallable(DaoFactory.getDao(ExamDao.class).queryNamesInRange(
                repository.createOwnerInfo(),
                OperationFactory.createOperation(repository.createOwnerInfo(), ownerId, ownerType),
                String.valueOf(2), scope).toCallable())
                .subscribeOn(schedulers.worker())
                .switchMap(new GroupTagQuery(this))
                .map(new GroupsFromItemsMapper());
    }
}
