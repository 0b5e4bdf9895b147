/*
 * Wraps the group inside a SubGroupResponse body in a GroupDetailWrapper, or returns null when the
 * body or its group is missing.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.feed.GroupDetailWrapper;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.SubGroupInfo;
import com.lorrevia.cxiao.model.entity.SubGroupResponse;

import io.reactivex.functions.Function;

public class DetailMapper implements
                         Function<ApiResponse<SubGroupResponse>,
                           GroupDetailWrapper> {

    @Override public GroupDetailWrapper apply(
        ApiResponse<SubGroupResponse> contentApiResponse){
        // The body is fetched again on each call instead of being stored, so getBody() is expected
        // to return the same object every time.
        if (contentApiResponse.getBody()==null || contentApiResponse.getBody().getGroup()==null){
            return null;
        }
        SubGroupInfo subGroupInfo = contentApiResponse.getBody().getGroup();
        return new GroupDetailWrapper(subGroupInfo);
    }

}
