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
class CachedGroupsMapper implements g.b.d.g_2<ApiResponse<GroupListResponse>, g.b.n<? extends List<AGroup>>> {

    final GroupsLoader owner;

    CachedGroupsMapper(GroupsLoader owner) {
        this.owner = owner;
    }

    @Override
    public g.b.n<? extends List<AGroup>> apply(ApiResponse<GroupListResponse> resp) {
        // resp is not used. Groups are always read back from the owner's database by class id,
        // sorted by _id ascending.
        return g.b.k_2.a(
                e.n.c.a.q.a(SubjectDao.class).queryBy(
                        owner.database,
                        e.n.c.a.pa.a(owner.database, owner.classId, "2"),
                        "_id ASC"
                ).list()
        ).b(new GroupsFromItemsMapper());
    }
}
