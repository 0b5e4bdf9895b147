package com.lorrevia.cxiao.model.api;

import app.marker.m_2;
import app.marker.a_2;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.CommendConfig;
import com.lorrevia.cxiao.model.entity.GroupFilter;

import g.b.k_2;

public interface CommendApi {
    /**
     * Both calls take the same GroupFilter as GroupApi.getMembers, and only the path differs.
     */
    @m_2("/commend/commend/level")
    k_2<ApiResponse<CommendConfig>> listCommendLevels(@a_2 GroupFilter request);

    @m_2("/commend/commend/template")
    k_2<ApiResponse<CommendConfig>> listCommendTemplates(@a_2 GroupFilter request);
}
