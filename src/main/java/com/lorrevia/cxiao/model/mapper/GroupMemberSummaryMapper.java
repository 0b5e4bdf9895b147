/*
 * Builds an AttendanceSet from a group detail response: a flat row list of optional SectionItem2
 * headers each followed by GroupMemberWrapper rows, the server's member total, one AttendanceItem
 * for the attendance time, and AttendanceItem wrappers for the attendance types. The member total
 * comes from the response rather than from counting rows.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.bean.base.AAttendanceTimeOrType;
import com.lorrevia.cxiao.feed.AttendanceItem;
import com.lorrevia.cxiao.feed.AttendanceSet;
import com.lorrevia.cxiao.feed.GroupMemberWrapper;
import com.lorrevia.cxiao.feed.SectionItem2;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.GroupDetailResponse;
import com.lorrevia.cxiao.model.entity.GroupUser;
import com.lorrevia.cxiao.model.entity.TeachingTime;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberSummaryMapper implements io.reactivex.functions.Function<ApiResponse<GroupDetailResponse>, AttendanceSet> {
    @Override
    public AttendanceSet apply(ApiResponse<GroupDetailResponse> input) throws Exception {
        List items = new ArrayList<>();
        List<AAttendanceTimeOrType> adapterItems = null;
        AttendanceItem attendanceTime = null;

        GroupDetailResponse response = input.getBody();
        // A missing body gives null; any body gives an AttendanceSet, with an empty row list when
        // there are no dictionary entries.
        if (response != null) {
            List<GroupDetailResponse.DictGroupUser> dictGroupUsers = response.getDictGroupUsers();
            // Built from the response's attendance time whenever a body exists, whether or not any
            // members are listed.
            attendanceTime = new AttendanceItem(response.getAttendanceTime());
            List<TeachingTime> teachingItems = response.getAttendanceTypes();

            if (dictGroupUsers != null && !dictGroupUsers.isEmpty()) {
                for (GroupDetailResponse.DictGroupUser dictGroupUser : dictGroupUsers) {
                    if (dictGroupUser == null) {
                        continue;
                    }
                    List<GroupUser> classGroupUsers = dictGroupUser.getUsers();
                    // Entries with no users add nothing, not even a header; null entries and null
                    // users are skipped.
                    if (classGroupUsers != null && !classGroupUsers.isEmpty()) {
                        String sectionTitle = dictGroupUser.getLabel();

                        // Example: an entry "Class A" with users u1 and u2 and an unlabelled entry
                        // with u3 give [header Class A, u1, u2, u3].
                        if (!StringUtils.isEmpty(sectionTitle)) {
                            SectionItem2 sectionItem = new SectionItem2();
                            sectionItem.setLabel(sectionTitle);
                            sectionItem.setValue(dictGroupUser.getKey());
                            items.add(sectionItem);
                        }
                        for (GroupUser classUser : classGroupUsers) {
                            if (classUser == null) {
                                continue;
                            }
                            items.add(new GroupMemberWrapper(classUser));
                        }
                    }
                }
            }

            // adapterItems stays null rather than empty when there are no attendance types, and is
            // passed on that way.
            if (teachingItems != null && !teachingItems.isEmpty()) {
                adapterItems = new ArrayList<>();
                for (TeachingTime teachingTime : teachingItems) {
                    adapterItems.add(new AttendanceItem(teachingTime));
                }
            }

            return new AttendanceSet(items, response.getGroupUsersNum(), attendanceTime, adapterItems);
        }

        return null;
    }
}
