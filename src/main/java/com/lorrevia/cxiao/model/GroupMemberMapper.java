/*
 * Wraps each GroupMemberDetail produced by GroupMemberTask in a GroupMemberWrapper, keeping the
 * input order. A null or empty input yields an empty list rather than null, so downstream code
 * always gets a list.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.feed.GroupMemberWrapper;
import com.lorrevia.cxiao.model.content.GroupMemberDetail;

import java.util.ArrayList;
import java.util.List;

class GroupMemberMapper implements io.reactivex.functions.Function<List<GroupMemberDetail>, List<AGroupMember>> {
    final GroupMemberTask task;

    GroupMemberMapper(GroupMemberTask task) {
        this.task = task;
    }

    @Override
    public List<AGroupMember> apply(List<GroupMemberDetail> cls) throws Exception {
        List<AGroupMember> gl = new ArrayList<>();
        if (cls != null && !cls.isEmpty()) {
            for (GroupMemberDetail detail : cls) {
                gl.add(new GroupMemberWrapper(detail));
            }
        }
        return gl;
    }
}
