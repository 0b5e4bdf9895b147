/*
 * Retrofit endpoint that posts a SchoolQuery body and yields the school's customized
 * image-and-text column entries, wrapped in ApiResponse, through an RxJava Observable.
 */
package com.lorrevia.cxiao.model.api;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.SchoolColumnResult;
import com.lorrevia.cxiao.model.entity.SchoolQuery;

public interface SchoolColumnApi {

    @retrofit2.http.POST("/schoolColumn/customizedImageAndTextList")
    io.reactivex.Observable<ApiResponse<SchoolColumnResult>>
    listCustomizedImageAndTexts(@retrofit2.http.Body SchoolQuery req);
}
