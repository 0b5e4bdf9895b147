package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.dao.ScoreDao;

import g.b.k_2;

import java.util.HashMap;

/**
 * Loads a map keyed by String from a ScoreDao query; only the local source is overridden here.
 */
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
    protected k_2<HashMap<String, UserRepository.UserNameLists>> createLocalObservable() {
        // Rows come back ordered "_id ASC". GroupIdsMapper and then MemberMapper each receive this
        // loader, so they can read its fields, resultMap included.
        return k_2.a(e.n.c.a.q.a(ScoreDao.class).
                a(repository.createOwnerInfo(), projection, selectionArgs, "_id ASC").b())
                .b(Schedulers.io())
                .c(new GroupIdsMapper(this))
                .b(new MemberMapper(this));
    }
}
