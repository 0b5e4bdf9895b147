/*
 * Retrofit interface with one endpoint: it posts a GroupFilter as the request body and yields the
 * evaluation categories, wrapped in ApiResponse, through an RxJava Observable.
 */
package com.lorrevia.cxiao.model.api;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.EvaluationCategories;
import com.lorrevia.cxiao.model.entity.GroupFilter;

public interface EvaluationApi2 {

    /**
     * 获取学生评价类别
     */
    @retrofit2.http.POST("/evaluation/student/category")
    io.reactivex.Observable<ApiResponse<EvaluationCategories>>
    listStudentEvaluationCategories(@retrofit2.http.Body GroupFilter filter);
}
