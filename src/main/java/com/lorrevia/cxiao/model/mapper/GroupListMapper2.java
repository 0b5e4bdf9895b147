/*
 * Returns the groups of only the first index group in the response, each wrapped for display. Any
 * missing or empty layer yields an empty list, not null.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.feed.GroupWrapper;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.GroupInfo;
import com.lorrevia.cxiao.model.entity.IndexGroupUsersResponse;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

public class GroupListMapper2 implements Function<ApiResponse<IndexGroupUsersResponse>, List<AGroup>> {
    @Override
    public List<AGroup> apply(ApiResponse<IndexGroupUsersResponse> response) throws Exception {
        if (response == null || response.getBody() == null || response.getBody().getIndexGroupUsers() == null
                || response.getBody().getIndexGroupUsers().isEmpty()) {
            return new ArrayList<>();
        }
        // Only element 0 is read, so groups attached to later entries are ignored.
        List<GroupInfo> groupInfos = response.getBody().getIndexGroupUsers().get(0).getGroups();
        List<AGroup> list = new ArrayList<>();
        // A null groups list returns the empty list just created.
        if (groupInfos == null) {
            return list;
        }
        for (GroupInfo gi : groupInfos) {
            list.add(new GroupWrapper(gi));
        }
        return list;
    }
}
