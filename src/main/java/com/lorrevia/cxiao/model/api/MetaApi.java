package com.lorrevia.cxiao.model.api;

import app.marker.m_2;
import app.marker.a_2;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.SchoolAppRequest;
import com.lorrevia.cxiao.model.entity.SchoolCategoryList;

import g.b.k_2;

public interface MetaApi {
    /**
     * The method name mirrors the path segment listMetaDatas, but renaming the method leaves the
     * path unchanged.
     */
    @m_2("/meta/listMetaDatas")
    k_2<ApiResponse<SchoolCategoryList>> listMetaDatas(@a_2 SchoolAppRequest request);
}
