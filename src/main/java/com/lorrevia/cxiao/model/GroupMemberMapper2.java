/*
 * Turns GroupMemberDetail rows into GroupMemberWrapper items. Rows with a blank user id are
 * dropped, and so is any later row whose user id was already seen, so each id appears once in
 * first-seen order.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.model.content.GroupMemberDetail;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.feed.GroupMemberWrapper;

import java.util.ArrayList;
import java.util.List;

class GroupMemberMapper2 implements io.reactivex.functions.Function<List<GroupMemberDetail>, List<AGroupMember>> {
    final GroupMemberLoader loader;

    GroupMemberMapper2(GroupMemberLoader loader) {
        this.loader = loader;
    }

    @Override
    public List<AGroupMember> apply(List<GroupMemberDetail> item) {
        ArrayList<AGroupMember> members = new ArrayList<>();
        // contains on a list scans it, so the cost grows with the square of the number of distinct
        // user ids.
        List<String> s = new ArrayList<>();

        // Keep only the first entry of each user id
        for (GroupMemberDetail m : item) {
            String uid = m.getUserId();
            if (StringUtils.isBlank(uid)) {
                continue;
            }

            // Example: user ids "a", "", "a", "b" give wrappers for the first "a" row and the "b"
            // row only.
            if (!s.contains(uid)) {
                s.add(uid);
                members.add(new GroupMemberWrapper(m));
            }
        }

        s.clear();
        return members;
    }
}
