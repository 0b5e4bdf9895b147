/*
 * Wraps each visible tag user in the response body as a group member. A null body returns null,
 * while a missing or empty user list returns an empty list, so callers can tell the two cases
 * apart.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.feed.GroupMemberWrapper;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.VisibleTagUser;
import com.lorrevia.cxiao.model.entity.VisibleTagsResult;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

public class GroupMembersMapper implements Function<ApiResponse<VisibleTagsResult>, List<AGroupMember>> {
    @Override
    public List<AGroupMember> apply(ApiResponse<VisibleTagsResult> response) throws Exception {
        // The response itself must be non-null.
        final VisibleTagsResult body = response.getBody();
        if (body != null) {
            final List<VisibleTagUser> list = body.getVisibleTagUsers();
            if (list != null && !list.isEmpty()) {
                ArrayList<AGroupMember> result = new ArrayList<>();
                for (VisibleTagUser user : list) {
                    // Null entries in the list are passed to the wrapper as they are.
                    final GroupMemberWrapper wrapper = new GroupMemberWrapper(user);
                    result.add(wrapper);
                }
                return result;
            } else {
                return new ArrayList<>();
            }
        } else {
            return null;
        }
    }
}
