package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.model.dao.SubjectDao;

import app.cursor.DaoFactory;
import app.cursor.OperationFactory;

import java.util.List;

/**
 * Overrides only the local source.
 */
class GroupMemberLoader extends ResourceViewModel<List<AGroupMember>> {
    final GroupMemberRepository repository;

    GroupMemberLoader(GroupMemberRepository repository) {
        this.repository = repository;
    }

    @Override
    protected io.reactivex.Observable<List<AGroupMember>> createLocalObservable() {
        // Two local queries run in sequence: the numbers of the groups offering the app, ordered by
        // _id ascending, then the members' details in them via GroupMemberQuery, deduplicated by
        // GroupMemberMapper2.
        return io.reactivex.Observable.fromCallable(DaoFactory.getDao(SubjectDao.class).queryIds(
                repository.createOwnerInfo(),
                OperationFactory.createOperation(repository.createOwnerInfo(),
                        "1009", String.valueOf(2)),
                "_id ASC").toCallable())
                .subscribeOn(schedulers.worker())
                .switchMap(new GroupMemberQuery(this))
                .map(new GroupMemberMapper2(this));
    }
}
