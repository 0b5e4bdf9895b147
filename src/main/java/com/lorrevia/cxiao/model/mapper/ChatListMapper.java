/*
 * Flattens a grouped user response into one mixed list for an attendance set: each group adds a
 * section header, followed by one member wrapper per user in that group. Consumers must tell
 * headers from members by their type. The other three attendance-set arguments are always null.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.feed.AttendanceSet;
import com.lorrevia.cxiao.feed.GroupMemberWrapper;
import com.lorrevia.cxiao.feed.SectionItem2;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.GroupUser;
import com.lorrevia.cxiao.model.entity.IndexGroupUsersResponse;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

/**
 * Map list of index group users to attendance set
 */
public class ChatListMapper implements Function<ApiResponse<IndexGroupUsersResponse>, AttendanceSet> {
    @Override
    public AttendanceSet apply(ApiResponse<IndexGroupUsersResponse> response) throws Exception {
        // Raw list because it holds both SectionItem2 headers and GroupMemberWrapper rows.
        List dst = new ArrayList<>();
        // Any missing layer yields a set with an empty list rather than null.
        if (response == null || response.getBody() == null || response.getBody().getIndexGroupUsers() == null) {
            return new AttendanceSet(dst, null, null, null);
        }
        List<IndexGroupUsersResponse.IndexGroupUserGroup> src = response.getBody().getIndexGroupUsers();
        for (IndexGroupUsersResponse.IndexGroupUserGroup group : src) {
            SectionItem2 item = new SectionItem2();
            item.setLabel(group.getLabel());
            item.setValue(group.getKey());
            dst.add(item);
            // A group with null users still keeps its header, so groups A (users u1, u2) and B
            // (null users) give [A, u1, u2, B].
            final List<GroupUser> list = group.getUsers();
            if (list != null) {
                for (GroupUser u : list) {
                    final GroupMemberWrapper wrapper = new GroupMemberWrapper(u);
                    dst.add(wrapper);
                }
            }
        }
        return new AttendanceSet(dst, null, null, null);
    }
}
