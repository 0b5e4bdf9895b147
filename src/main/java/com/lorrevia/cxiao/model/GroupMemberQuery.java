package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.content.GroupMemberDetail;
import com.lorrevia.cxiao.model.dao.ExamDao;

import app.cursor.DaoFactory;

import java.util.List;

class GroupMemberQuery implements io.reactivex.functions.Function<List<String>, io.reactivex.ObservableSource<List<GroupMemberDetail>>> {
    final GroupMemberLoader loader;

    GroupMemberQuery(GroupMemberLoader loader) {
        this.loader = loader;
    }

    @Override
    public io.reactivex.ObservableSource<List<GroupMemberDetail>> apply(List<String> uids) {
        // Looks up the members of all the given groups in one keyed query; an empty list passes an
        // empty key array.
        return io.reactivex.Observable.fromCallable(DaoFactory.getDao(ExamDao.class)
                .queryByKeys(loader.repository.createOwnerInfo(),
                        String.valueOf(2),
                        uids.toArray(new String[uids.size()]))
                .toCallable())
                .subscribeOn(loader.schedulers.worker());
    }
}
