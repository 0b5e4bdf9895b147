package com.lorrevia.cxiao.model.api;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.SchoolColumnResult;
import com.lorrevia.cxiao.model.entity.SchoolQuery;

public interface SchoolColumnApi {

    /**
     * Custom image and text entries for the school given in SchoolQuery.
     */
    @m.c.m_2("/schoolColumn/customizedImageAndTextList")
    g.b.k_2<ApiResponse<SchoolColumnResult>>
    listCustomizedImageAndTexts(@m.c.a_2 SchoolQuery req);
}
