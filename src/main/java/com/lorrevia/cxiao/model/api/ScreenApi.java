package com.lorrevia.cxiao.model.api;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.GroupFilter;
import com.lorrevia.cxiao.model.entity.SchoolScreenResult;

public interface ScreenApi {

    /**
     * Screen places are looked up by GroupFilter, the same filter type used by the school and
     * attendance calls.
     */
    @m.c.m_2("/screen/getPlace")
    g.b.k_2<ApiResponse<SchoolScreenResult>>
    getScreenPlace(@m.c.a_2 GroupFilter raq);

}
