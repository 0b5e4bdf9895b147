/*
 * Converts a response of categories with their users into a flat list for an AttendanceSet, in
 * which each non-empty category adds a section header followed by its members. A user seen in an
 * earlier section is listed again by reusing the earlier wrapper object, tracked through a map
 * from user id to list position.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.feed.AttendanceSet;
import com.lorrevia.cxiao.feed.GroupMemberWrapper;
import com.lorrevia.cxiao.feed.SectionItem2;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.AppointmentUsersResponse;
import com.lorrevia.cxiao.model.entity.GroupUser;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryMapper implements Function<ApiResponse<AppointmentUsersResponse>, AttendanceSet> {
    @Override
    public AttendanceSet apply(ApiResponse<AppointmentUsersResponse> response) throws Exception {
        // Stays null when the body is missing or has no categories, so callers receive null rather
        // than an empty set.
        AttendanceSet attendanceSet = null;

        AppointmentUsersResponse appointmentUsersResponse = response.getBody();
        if ((appointmentUsersResponse != null) && !appointmentUsersResponse.getAppointmentUserCategories().isEmpty()) {
            List<AppointmentUsersResponse.AppointmentUserCategory> categories = appointmentUsersResponse
                    .getAppointmentUserCategories();
            List<Object> dataSet = new ArrayList<>();
            // Maps a user id to the position of that user's first wrapper in dataSet, so repeats
            // point back to one shared object.
            Map<String, Integer> indexOfUniqueId = new HashMap<>();
            for (int i = 0; i < categories.size(); i++) {
                List<GroupUser> users = categories.get(i).getGroupUsers();
                if ((users != null) && !users.isEmpty()) {
                    SectionItem2 section = new SectionItem2();
                    section.setLabel(categories.get(i).getName());
                    section.setValue(categories.get(i).getType());
                    dataSet.add(section);
                    for (int j = 0; j < users.size(); j++) {
                        GroupUser user = users.get(j);
                        if (user != null) {
                            // a user already listed under an earlier section reuses the same wrapper
                            if (indexOfUniqueId.containsKey(user.getUserId())) {
                                int index = indexOfUniqueId.get(user.getUserId());
                                // Category A with u1 and u2 followed by category B with u2 gives
                                // [A, W(u1), W(u2), B, W(u2)], where the last entry is the same
                                // W(u2) object that sits at position 2.
                                dataSet.add(dataSet.get(index));
                            } else {
                                dataSet.add(new GroupMemberWrapper(user));
                                indexOfUniqueId.put(user.getUserId(), dataSet.size() - 1);
                            }
                        }
                    }
                }
            }
            attendanceSet = new AttendanceSet(dataSet, null, null, null);
        }
        return attendanceSet;
    }
}
