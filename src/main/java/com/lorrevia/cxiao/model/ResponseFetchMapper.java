package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.VoteMessage;

class ResponseFetchMapper implements g.b.d.g_2<VoteMessage, g.b.n<ApiResponse<VoteMessage>>> {

    final PostModel owner;

    ResponseFetchMapper(PostModel owner) {
        this.owner = owner;
    }

    @Override
    public g.b.n<ApiResponse<VoteMessage>> apply(VoteMessage message) throws Exception {
        // The post response is returned as is, without checking isOk().
        return owner.api.postApi().post(message);
    }

}
