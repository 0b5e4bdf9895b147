/*
 * Flattens indexed user groups into an AttendanceSet whose rows are SectionItem2 headers followed
 * by LeaveSchoolPersonWrapper rows; the other three AttendanceSet arguments are always null.
 * Unlike the other group mappers it never returns null.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.feed.AttendanceSet;
import com.lorrevia.cxiao.feed.LeaveSchoolPersonWrapper;
import com.lorrevia.cxiao.feed.SectionItem2;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.IndexGroupUsers;
import com.lorrevia.cxiao.model.entity.LeaveSchoolUser;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchResultMapper implements io.reactivex.functions.Function<ApiResponse<IndexGroupUsers>, AttendanceSet> {
    @Override
    public AttendanceSet apply(ApiResponse<IndexGroupUsers> input) {
        IndexGroupUsers response = input.getBody();

        // A missing body still yields a set with an empty row list, so subscribers always receive
        // a value.
        if (response == null) {
            return new AttendanceSet(new ArrayList<>(), null, null, null);
        }

        List items = new ArrayList<>();
        List<IndexGroupUsers.IndexGroup> indexGroups = response.getIndexGroupUsers();

        for (IndexGroupUsers.IndexGroup indexGroup : indexGroups != null ? indexGroups : new ArrayList<IndexGroupUsers.IndexGroup>()) {
            if (indexGroup == null) {
                continue;
            }

            String title = indexGroup.getLabel();
            // Headers are added for every labelled group, even one with no users, so a header can
            // end the list or stand next to another header.
            if (!StringUtils.isEmpty(title)) {
                SectionItem2 sectionItem = new SectionItem2();
                sectionItem.setLabel(title);
                sectionItem.setValue(indexGroup.getKey());
                items.add(sectionItem);
            }

            List<LeaveSchoolUser> users = indexGroup.getUsers();
            if (users != null && !users.isEmpty()) {
                // Example: groups "A" with users u1 and u2 and "B" with none give [header A, u1,
                // u2, header B].
                for (LeaveSchoolUser user : users) {
                    if (user == null) {
                        continue;
                    }
                    items.add(new LeaveSchoolPersonWrapper(user));
                }
            }
        }

        return new AttendanceSet(items, null, null, null);
    }
}
