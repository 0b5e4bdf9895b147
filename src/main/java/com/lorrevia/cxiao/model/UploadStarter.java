package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.GroupDataBundle;
import com.lorrevia.cxiao.model.entity.UserMediaInfo;
import com.lorrevia.cxiao.model.api.UserApi;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;

import g.b.d.g_2;
import g.b.n;

class UploadStarter implements g_2<UserMediaInfo, n<ApiResponse<GroupDataBundle>>> {
    final UploadQuery owner;
    UploadStarter(UploadQuery owner) {
        this.owner = owner;
    }

    @Override
    public n<ApiResponse<GroupDataBundle>> apply(UserMediaInfo userMediaInfo) throws Exception {
        owner.callback.setUserProfile(userMediaInfo);
        UserApi api = owner.dataSource.userApi();
        return api.switchUser(owner.token, owner.key)
                .a(new TopRespConsumer());
    }
}
