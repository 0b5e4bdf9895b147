/*
 * Maps a group list response to a list of GroupWrapper objects, one per non-null GroupInfo in the
 * body, in source order.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.feed.GroupWrapper;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.GroupInfo;
import com.lorrevia.cxiao.model.entity.GroupListResponse;

import java.util.ArrayList;
import java.util.List;

public class GroupListMapper3 implements io.reactivex.functions.Function<ApiResponse<GroupListResponse>, List<AGroup>> {
    @Override
    public List<AGroup> apply(ApiResponse<GroupListResponse> input) {
        // Only a failed response gives null; an ok response with a missing body or no groups gives
        // an empty list, so callers can tell failure from an empty result.
        if (!input.isOk()) {
            return null;
        }

        GroupListResponse response = input.getBody();
        List<AGroup> groups = new ArrayList<>();

        if (response != null) {
            List<GroupInfo> groupInfos = response.getGroups();
            if (groupInfos != null && !groupInfos.isEmpty()) {
                for (GroupInfo item : groupInfos) {
                    if (item == null) {
                        continue;
                    }
                    GroupWrapper group = new GroupWrapper(item);
                    groups.add(group);
                }
            }
        }

        return groups;
    }
}
