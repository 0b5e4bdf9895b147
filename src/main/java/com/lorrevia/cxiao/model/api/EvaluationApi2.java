package com.lorrevia.cxiao.model.api;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.EvaluationCategories;
import com.lorrevia.cxiao.model.entity.GroupFilter;

/**
 * Student evaluation categories, scoped by the given GroupFilter.
 */
public interface EvaluationApi2 {

    /**
     * 获取学生评价类别
     */
    @m.c.m_2("/evaluation/student/category")
    g.b.k_2<ApiResponse<EvaluationCategories>>
    listStudentEvaluationCategories(@m.c.a_2 GroupFilter filter);
}
