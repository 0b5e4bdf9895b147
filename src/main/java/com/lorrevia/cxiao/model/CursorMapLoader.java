/*
 * Runs a filtered ScoreDao query for the current owner, switches into the observable
 * GroupIdsMapper returns, and maps that result through MemberMapper into a map of user-name lists.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.dao.ScoreDao;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

import io.reactivex.Observable;

import java.util.HashMap;

class CursorMapLoader extends ResourceViewModel<HashMap<String, UserRepository.UserNameLists>> {
    final UserRepository repository;
    final String[] projection;
    final String[] selectionArgs;
    final HashMap resultMap;

    CursorMapLoader(UserRepository repository, String[] projection,
                    String[] selectionArgs, HashMap resultMap) {
        this.repository = repository;
        this.projection = projection;
        this.selectionArgs = selectionArgs;
        this.resultMap = resultMap;
    }

    @Override
    protected Observable<HashMap<String, UserRepository.UserNameLists>> createLocalObservable() {
        // The query's Callable is invoked only when fromCallable is subscribed, on the io
        // scheduler, and rows are ordered by _id ascending. The projection and selection args pass
        // straight through.
        return Observable.fromCallable(app.cursor.DaoFactory.getDao(ScoreDao.class).
                queryFiltered(repository.createOwnerInfo(), projection, selectionArgs, "_id ASC").callable(true))
                .subscribeOn(RxSchedulers.io())
                .switchMap(new GroupIdsMapper(this))
                .map(new MemberMapper(this));
    }
}
