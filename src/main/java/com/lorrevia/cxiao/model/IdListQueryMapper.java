/*
 * Second step of GroupListBySearchData. It turns the id list into an ordered SubjectDao query for
 * those ids and the loader's tag name, and runs it on the io scheduler.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.dao.SubjectDao;
import com.lorrevia.cxiao.model.content.Exam;

import java.util.List;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import app.cursor.DaoFactory;

class IdListQueryMapper implements Function<List<String>, ObservableSource<? extends List<Exam>>> {
    final GroupListBySearchData repository;

    IdListQueryMapper(GroupListBySearchData _repository) {
        repository = _repository;
    }

    @Override
    public ObservableSource<? extends List<Exam>> apply(List<String> ids) throws Exception {
        // The dao query is built when apply runs, on the upstream thread. The ids are copied into
        // an array, and an empty list still queries with an empty array.
        return Observable.fromCallable(DaoFactory.getDao(SubjectDao.class).queryOrdered(repository.repository.createOwnerInfo(), ids.toArray(new String[ids.size()]), repository.tagName).toCallable())
                .subscribeOn(repository.schedulers.io());
    }
}
