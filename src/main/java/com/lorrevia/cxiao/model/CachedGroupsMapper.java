/*
 * Replaces a fetched group-list response with the groups stored locally. The response is not read;
 * the subject table is queried for the owner's database and classId, using the operation built
 * from "2" and ordered by _id ascending, and the rows are mapped to AGroup objects.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.model.dao.SubjectDao;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.GroupListResponse;
import com.lorrevia.cxiao.model.mapper.GroupsFromItemsMapper;

import java.util.List;

/**
 * @brief GroupsLoader - 在线数据缓存处理
 */
class CachedGroupsMapper implements io.reactivex.functions.Function<ApiResponse<GroupListResponse>, io.reactivex.ObservableSource<? extends List<AGroup>>> {

    /**
     * Supplies the database and classId that pick the rows, so the result follows the loader's
     * current values.
     */
    final GroupsLoader owner;

    CachedGroupsMapper(GroupsLoader owner) {
        this.owner = owner;
    }

    @Override
    public io.reactivex.ObservableSource<? extends List<AGroup>> apply(ApiResponse<GroupListResponse> resp) {
        // GroupsLoader applies this after its cache and save doOnNext steps, so the query starts
        // only after the response has passed through both.
        return io.reactivex.Observable.fromCallable(
                app.cursor.DaoFactory.getDao(SubjectDao.class).queryBy(
                        owner.database,
                        app.cursor.OperationFactory.createOperation(owner.database, owner.classId, "2"),
                        "_id ASC"
                ).toCallable()
        ).map(new GroupsFromItemsMapper());
    }
}
