package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.UserTypeMap;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;

import g.b.k_2;

class ColumnDetailQuery extends ResourceViewModel<UserTypeMap> {

    final UserRepository repository;
    ColumnDetailQuery(UserRepository repository) {
        this.repository = repository;
    }

    @Override
    protected k_2<UserTypeMap> createRemoteObservable() {
        // Only TopRespConsumer runs here, not ResponseCheckConsumer. ResponseBodyUnwrapper then
        // hands back the bare UserTypeMap body.
        return dataSource.userApi().getUserTypes()
                .b(c.d())
                .a(new TopRespConsumer())
                .b(new ResponseBodyUnwrapper(this));
    }
}
