/*
 * Retrofit endpoints for questionnaires. Each posts its argument as the request body and returns
 * an RxJava Observable of an ApiResponse-wrapped reply. Saving sends a whole QuestionnaireContent
 * and gets the same type back. Deleting sends only one nested QuestionItem.
 */
package com.lorrevia.cxiao.model.api;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.DeleteFlag;
import com.lorrevia.cxiao.model.entity.GroupUserTypeQuery;
import com.lorrevia.cxiao.model.entity.IndexGroupUsersResponse;
import com.lorrevia.cxiao.model.entity.MessageListResponse;
import com.lorrevia.cxiao.model.entity.MessageReadRequest;
import com.lorrevia.cxiao.model.entity.QuestionOptionHolder;
import com.lorrevia.cxiao.model.entity.QuestionnaireContent;

public interface QuestionApi {

    /**
     * 获取问卷信息
     */
    @retrofit2.http.POST("/question/getQuestionItemList")
    io.reactivex.Observable<ApiResponse<QuestionnaireContent>>
    listQuestionItems(@retrofit2.http.Body MessageReadRequest query);

    /**
     * Posts a GroupUserTypeQuery and answers with the group users, as IndexGroupUsersResponse,
     * that make up the questionnaire's range.
     */
    @retrofit2.http.POST("/question/questionRange")
    io.reactivex.Observable<ApiResponse<IndexGroupUsersResponse>>
    getQuestionRange(@retrofit2.http.Body GroupUserTypeQuery query);

    /**
     * The QuestionOptionHolder body is the query. Results come back as a MessageListResponse.
     */
    @retrofit2.http.POST("/question/question")
    io.reactivex.Observable<ApiResponse<MessageListResponse>>
    getQuestion(@retrofit2.http.Body QuestionOptionHolder query);

    /**
     * 删除问卷
     */
    @retrofit2.http.POST("/question/deleteQuestionItem")
    io.reactivex.Observable<ApiResponse<DeleteFlag>>
    deleteQuestionItem(@retrofit2.http.Body QuestionnaireContent.QuestionItem src);

    /**
     * 修改问卷，创建新增问卷
     */
    @retrofit2.http.POST("/question/saveQuestionItem")
    io.reactivex.Observable<ApiResponse<QuestionnaireContent>>
    saveQuestionItem(@retrofit2.http.Body QuestionnaireContent src);
}
