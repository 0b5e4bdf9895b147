/*
 * Wraps each non-null, non-deleted group member as a favor entry, keeping order. Null or empty
 * input, or input where every member is skipped, returns null rather than an empty list.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.bean.base.AFavor;
import com.lorrevia.cxiao.feed.FavorWrapper;
import com.lorrevia.cxiao.model.entity.GroupMember;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

public class LikeListMapper implements Function<List<GroupMember>, List<AFavor>> {
    @Override
    public List<AFavor> apply(List<GroupMember> members) throws Exception {
        ArrayList<AFavor> result = null;
        if (members != null && !members.isEmpty()) {
            for (GroupMember member : members) {
                if (member == null || member.isDeleted()) {
                    continue;
                }

                // Lazy creation on the first kept member is what makes the all-skipped case return
                // null.
                if (result == null) {
                    result = new ArrayList<>();
                }

                final FavorWrapper wrapper = new FavorWrapper(member);
                result.add(wrapper);
            }
        }
        return result;
    }
}
