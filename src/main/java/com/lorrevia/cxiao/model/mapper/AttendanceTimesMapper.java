/*
 * Wraps each entry of the body's attendance time list, itself a list of TeachingTime, as an
 * AttendanceItem and returns them as AAttendanceTimeOrType for RxJava mapping.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.bean.base.AAttendanceTimeOrType;
import com.lorrevia.cxiao.feed.AttendanceItem;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.AttendanceTimeTypes;
import com.lorrevia.cxiao.model.entity.TeachingTime;

import java.util.ArrayList;
import java.util.List;

public class AttendanceTimesMapper implements io.reactivex.functions.Function<ApiResponse<AttendanceTimeTypes>, List<AAttendanceTimeOrType>> {
    @Override
    public List<AAttendanceTimeOrType> apply(ApiResponse<AttendanceTimeTypes> input) throws Exception {
        AttendanceTimeTypes response = input.getBody();
        // A missing body or a null or empty attendance time list yields null, so subscribers must
        // handle a null result rather than an empty list.
        if (response != null) {
            List<TeachingTime> items = response.getAttendanceTime();
            if (items != null && !items.isEmpty()) {
                List<AAttendanceTimeOrType> types = new ArrayList<>();
                for (TeachingTime item : items) {
                    types.add(new AttendanceItem(item));
                }
                return types;
            }
        }
        return null;
    }
}
