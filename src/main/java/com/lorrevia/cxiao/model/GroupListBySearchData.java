/*
 * Two-step local lookup: SubjectDao first gives the ids for the group, then IdListQueryMapper
 * loads the rows for those ids and the tag name, and the rows are mapped to AGroup items.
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

class GroupListBySearchData extends ResourceViewModel<List<AGroup>> {
    final FeedRepository3 repository;
    final String groupId;
    final String tagName;

    GroupListBySearchData(FeedRepository3 _repository, String _groupId, String _tagName) {
        repository = _repository;
        groupId = _groupId;
        tagName = _tagName;
    }

    /**
     * db
     *
     * @return data from db
     */
    @Override
    protected Observable<List<AGroup>> createLocalObservable() {
        // The id query is built when this method runs, on the calling thread. switchMap would drop
        // a pending row query if a new id list arrived, but fromCallable emits only one list.
        return Observable.fromCallable(
                DaoFactory.getDao(SubjectDao.class)
                        .queryIds(repository.createOwnerInfo(), OperationFactory.createOperation(repository.createOwnerInfo(), groupId, String.valueOf(2)), "_id ASC")
                        .toCallable()
        ).subscribeOn(schedulers.io())
        .switchMap(new IdListQueryMapper(this))
        .map(new GroupsFromItemsMapper());
    }
}
