/*
 * Loads group members for the given group numbers from the local ExamDao only, for the current
 * owner, with the fixed category string "2". The DAO query is built on the calling thread, its
 * callable runs on the io scheduler through fromCallable, and GroupMemberMapper wraps the rows.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.model.dao.ExamDao;

import java.util.List;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

class GroupMemberTask extends ResourceViewModel<List<AGroupMember>> {

    final String[] groupNos;
    final UserRepository profile;

    GroupMemberTask(UserRepository profile, String[] groupNos) {
        this.profile = profile;
        this.groupNos = groupNos;
    }

    @Override
    protected io.reactivex.Observable<List<AGroupMember>> createLocalObservable() {
        return io.reactivex.Observable.fromCallable(app.cursor.DaoFactory.getDao(ExamDao.class).queryByKeys(this.profile.createOwnerInfo(), String.valueOf(2), this.groupNos).toCallable()).subscribeOn(RxSchedulers.io()).map(new GroupMemberMapper(this));
    }
}
