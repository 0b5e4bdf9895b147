/*
 * Reads groups from the local SubjectDao for one group id and key, using an operation built with
 * the owner info. Rows are ordered by _id ascending and mapped to AGroup items, with the query
 * running on the io scheduler.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.model.dao.SubjectDao;
import com.lorrevia.cxiao.model.mapper.GroupsFromItemsMapper;

import java.util.List;

import io.reactivex.Observable;
import app.cursor.DaoFactory;
import app.cursor.OperationFactory;

class GroupListByRangeData extends ResourceViewModel<List<AGroup>> {
    final FeedRepository3 repository;
    final String groupId;
    final String key;

    GroupListByRangeData(FeedRepository3 _repository, String _groupId, String _key) {
        repository = _repository;
        groupId = _groupId;
        key = _key;
    }

    @Override
    protected Observable<List<AGroup>> createLocalObservable() {
        // The dao query and its callable are built when this method runs, on the calling thread;
        // only the callable runs on io. createOwnerInfo is called twice, once for the dao and once
        // for the operation.
        return Observable.fromCallable(
                DaoFactory.getDao(SubjectDao.class)
                        .querySelection(repository.createOwnerInfo(), OperationFactory.createOtherOperation(repository.createOwnerInfo(), groupId, key), "_id ASC")
                        .toCallable()
        )
                .subscribeOn(schedulers.io())
                .map(new GroupsFromItemsMapper());
    }
}
