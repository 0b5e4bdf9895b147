package com.lorrevia.cxiao.model.api;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.RongCloudTokenResponse;
import com.lorrevia.cxiao.model.entity.SenderInfoRequest;

public interface PushApi {

    /**
     * Asks the server for a RongCloud token for the sender described in the request.
     */
    @m.c.m_2("/push/rongCloudToken/create")
    g.b.k_2<ApiResponse<RongCloudTokenResponse>>
    createRongCloudToken(@m.c.a_2 SenderInfoRequest stamp);

}
