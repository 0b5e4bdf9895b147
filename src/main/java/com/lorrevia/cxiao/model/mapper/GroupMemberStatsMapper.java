/*
 * Flattens the body's dictionary-grouped groups into one list for display: each dictionary entry
 * with groups adds an optional SectionItem2 header (label and key) followed by a GroupWrapper per
 * group. The holder also carries a count of group rows only, so headers do not inflate it.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.feed.GroupWrapper;
import com.lorrevia.cxiao.feed.ItemListHolder;
import com.lorrevia.cxiao.feed.SectionItem2;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.GroupDetailResponse;
import com.lorrevia.cxiao.model.entity.GroupInfo;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberStatsMapper implements io.reactivex.functions.Function<ApiResponse<GroupDetailResponse>, ItemListHolder> {
    @Override
    public ItemListHolder apply(ApiResponse<GroupDetailResponse> input) throws Exception {
        GroupDetailResponse response = input.getBody();
        // Null is returned only when the body is missing; otherwise a holder is always returned,
        // with an empty list and a count of zero when there are no dictionary entries.
        if (response == null) {
            return null;
        }

        ItemListHolder holder = new ItemListHolder();
        List items = new ArrayList<>();
        int count = 0;
        List<GroupDetailResponse.DictGroupUser> dictGroupUsers = response.getDictGroupUsers();
        if (dictGroupUsers != null && !dictGroupUsers.isEmpty()) {
            for (GroupDetailResponse.DictGroupUser dictGroupUser : dictGroupUsers) {
                List<GroupInfo> classGroupInfoList = dictGroupUser.getGroups();
                if (classGroupInfoList != null && !classGroupInfoList.isEmpty()) {
                    String sectionTitle = dictGroupUser.getLabel();
                    String sectionCode = dictGroupUser.getKey();
                    // A header is added only for a non-empty label, but the groups under an
                    // unlabelled entry are still listed and counted.
                    if (!StringUtils.isEmpty(sectionTitle)) {
                        SectionItem2 sectionItem = new SectionItem2();
                        sectionItem.setLabel(sectionTitle);
                        sectionItem.setValue(sectionCode);
                        items.add(sectionItem);
                    }

                    for (GroupInfo classGroupInfo : classGroupInfoList) {
                        items.add(new GroupWrapper(classGroupInfo));
                        // Example: an entry "Grade 1" with two groups and an unlabelled one with
                        // one group give [header, group, group, group] and a count of 3.
                        ++count;
                    }
                }
            }
            holder.setItems(items);
            holder.setCount(count);
            return holder;
        } else {
            holder.setItems(items);
            holder.setCount(0);
        }
        return holder;
    }
}
