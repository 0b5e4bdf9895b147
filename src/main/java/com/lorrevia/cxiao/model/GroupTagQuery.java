/*
 * switchMap step of GroupQueryLoader. It turns the string list from the first query into an array
 * and looks up the matching Exam rows with SubjectDao queryAll on the owner's worker scheduler. An
 * empty list passes an empty array.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.content.Exam;
import com.lorrevia.cxiao.model.dao.SubjectDao;

import app.cursor.DaoFactory;

import java.util.List;

class GroupTagQuery implements io.reactivex.functions.Function<List<String>, io.reactivex.ObservableSource<List<Exam>>> {
    final GroupQueryLoader owner;

    GroupTagQuery(GroupQueryLoader owner) {
        this.owner = owner;
    }

    @Override
    public io.reactivex.ObservableSource<List<Exam>> apply(List<String> tags) {
        return io.reactivex.Observable.fromCallable(DaoFactory.getDao(SubjectDao.class).queryAll(
                owner.repository.createOwnerInfo(),
                tags.toArray(new String[tags.size()])).toCallable())
                .subscribeOn(owner.schedulers.worker());
    }
}
