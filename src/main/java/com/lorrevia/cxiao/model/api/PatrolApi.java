package com.lorrevia.cxiao.model.api;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.CategoryDetail;
import com.lorrevia.cxiao.model.entity.DeleteRecordRequest;
import com.lorrevia.cxiao.model.entity.MessageInfo;
import com.lorrevia.cxiao.model.entity.MessageStamp;
import com.lorrevia.cxiao.model.entity.MessageUuidRequest;
import com.lorrevia.cxiao.model.entity.Notice;
import com.lorrevia.cxiao.model.entity.PatrolItemRemarks;
import com.lorrevia.cxiao.model.entity.RemarkModify;
import com.lorrevia.cxiao.model.entity.ScreenRequest;

/**
 * Patrol endpoints. Each call is tied to the server only by its path string, so a method can be
 * renamed but a path must match the server exactly. Results always arrive wrapped in ApiResponse.
 */
public interface PatrolApi {

    /**
     * 查询巡视记录项
     */
    @m.c.m_2("/patrol/listPatrolItems")
    g.b.k_2<ApiResponse<CategoryDetail>>
    listPatrolItems(@m.c.a_2 ScreenRequest req);
    /**
     * Same request and result types as listPatrolItems, but it reads the default item set from its
     * own path.
     */
    @m.c.m_2("/patrol/listDefaultPatrolItems")
    g.b.k_2<ApiResponse<CategoryDetail>>
    listDefaultPatrolItems(@m.c.a_2 ScreenRequest req);

    /**
     * Status records for a single message, picked by the message uuid in the request.
     */
    @m.c.m_2("/patrol/listSpecifyMessagePatrolItemStatusRecords")
    g.b.k_2<ApiResponse<CategoryDetail>>
    listSpecifyMessagePatrolItemStatusRecords(@m.c.a_2 MessageUuidRequest body);

    @m.c.m_2("/patrol/listPatrolMessageRemarks")
    g.b.k_2<ApiResponse<PatrolItemRemarks>>
    listPatrolMessageRemarks(@m.c.a_2 MessageStamp body);

    /**
     * The message creation call below sits under /message rather than /patrol.
     */
    @m.c.m_2("/patrol/deletePatrolMessageRemarks")
    g.b.k_2<ApiResponse<RemarkModify>>
    deletePatrolMessageRemarks(@m.c.a_2 DeleteRecordRequest req);

    /**
     * 创建一条系统通知
     */
    @m.c.m_2("/message/create")
    g.b.k_2<ApiResponse<MessageInfo>>
    createMessage(@m.c.a_2 Notice req);
}
