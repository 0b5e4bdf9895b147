package com.lorrevia.cxiao.model.api;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.DeleteFlag;
import com.lorrevia.cxiao.model.entity.GroupUserTypeQuery;
import com.lorrevia.cxiao.model.entity.IndexGroupUsersResponse;
import com.lorrevia.cxiao.model.entity.MessageListResponse;
import com.lorrevia.cxiao.model.entity.MessageReadRequest;
import com.lorrevia.cxiao.model.entity.QuestionOptionHolder;
import com.lorrevia.cxiao.model.entity.QuestionnaireContent;

/**
 * Questionnaire calls. Each one uses a different request type, so they are not interchangeable.
 */
public interface QuestionApi {

    /**
     * 获取问卷信息
     */
    @m.c.m_2("/question/getQuestionItemList")
    g.b.k_2<ApiResponse<QuestionnaireContent>>
    listQuestionItems(@m.c.a_2 MessageReadRequest query);

    /**
     * Who a questionnaire is sent to, filtered by group user type.
     */
    @m.c.m_2("/question/questionRange")
    g.b.k_2<ApiResponse<IndexGroupUsersResponse>>
    getQuestionRange(@m.c.a_2 GroupUserTypeQuery query);

    /**
     * Fetches a question through a QuestionOptionHolder. The result is a MessageListResponse.
     */
    @m.c.m_2("/question/question")
    g.b.k_2<ApiResponse<MessageListResponse>>
    getQuestion(@m.c.a_2 QuestionOptionHolder query);

    /**
     * 删除问卷
     */
    @m.c.m_2("/question/deleteQuestionItem")
    g.b.k_2<ApiResponse<DeleteFlag>>
    deleteQuestionItem(@m.c.a_2 QuestionnaireContent.QuestionItem src);

    /**
     * 修改问卷，创建新增问卷
     */
    @m.c.m_2("/question/saveQuestionItem")
    g.b.k_2<ApiResponse<QuestionnaireContent>>
    saveQuestionItem(@m.c.a_2 QuestionnaireContent src);
}
