package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.dao.SubjectDao;
import com.lorrevia.cxiao.model.mapper.FilterByTypeMapper;
import com.lorrevia.cxiao.model.mapper.GroupsFromItemsMapper;

import g.b.k_2;

import java.util.List;

/**
 * Reads the user's groups from the local SubjectDao, ordered by _id ascending. The rows are
 * filtered by type and then converted to groups.
 */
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
    protected k_2<List<AGroup>> createLocalObservable() {
        // The selection is built from the owner, the account and the constant "2", which is passed
        // as a string.
        return k_2.a(
                e.n.c.a.q.a(SubjectDao.class)
                        .queryBy(params, e.n.c.a.pa.a(params, userId, String.valueOf(2)),
                                "_id ASC").b())
                .b(schedulers.io())
                .b(new FilterByTypeMapper())
                .b(new GroupsFromItemsMapper());
    }
}
