package com.lorrevia.cxiao.model.api;

import app.marker.m_2;
import app.marker.e_2;
import app.marker.a_2;
import app.marker.r;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.VisibleTagChange;
import com.lorrevia.cxiao.model.entity.VisibleTagsResult;

import g.b.k_2;

public interface VisibleTagApi {
    /**
     * deleteTag, modifyTag and addVisibleUser all take VisibleTagChange, and the path alone picks
     * the action.
     */
    @m_2("/visibleTag/deleteTag")
    k_2<ApiResponse<VisibleTagsResult>> deleteTag(@a_2 VisibleTagChange request);

    /**
     * The name sent is msgUuid, not msgId, so renaming the Java parameter changes nothing on the
     * wire.
     */
    @e_2("/visibleTag/message/visibleUserList")
    k_2<ApiResponse<VisibleTagsResult>> getVisibleUserList(@r("msgUuid") String msgId);

    @m_2("/visibleTag/modifyTag")
    k_2<ApiResponse<VisibleTagsResult>> modifyTag(@a_2 VisibleTagChange request);

    @e_2("/visibleTag/listTag")
    k_2<ApiResponse<VisibleTagsResult>> listTags(@r("groupNo") String groupNo);

    @m_2("/visibleTag/addVisibleUser")
    k_2<ApiResponse<VisibleTagsResult>> addVisibleUser(@a_2 VisibleTagChange request);
}
