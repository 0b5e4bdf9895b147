/*
 * Loads a group list from local storage only. It queries SubjectDao with the owner info and an
 * operation built from it, the account id and the value 2, ordered by _id ascending, then narrows
 * the rows with FilterByTypeMapper and turns them into AGroup objects with GroupsFromItemsMapper.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.dao.SubjectDao;
import com.lorrevia.cxiao.model.mapper.FilterByTypeMapper;
import com.lorrevia.cxiao.model.mapper.GroupsFromItemsMapper;

import io.reactivex.Observable;

import java.util.List;

class GroupCursorLoader extends ResourceViewModel<List<AGroup>> {

    final RecognitionRepository repository;
    final OwnerInfo params;
    final String userId;

    GroupCursorLoader(RecognitionRepository repo, OwnerInfo params, String account) {
        this.repository = repo;
        this.params = params;
        this.userId = account;
    }

    @Override
    protected Observable<List<AGroup>> createLocalObservable() {
        // queryBy is called while the observable is being built. The callable it returns runs on
        // the io scheduler only when something subscribes.
        return Observable.fromCallable(
                app.cursor.DaoFactory.getDao(SubjectDao.class)
                        .queryBy(params, app.cursor.OperationFactory.createOperation(params, userId, String.valueOf(2)),
                                "_id ASC").toCallable())
                .subscribeOn(schedulers.io())
                .map(new FilterByTypeMapper())
                .map(new GroupsFromItemsMapper());
    }
}
