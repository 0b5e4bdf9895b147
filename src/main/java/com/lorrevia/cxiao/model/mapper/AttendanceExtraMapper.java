/*
 * Wraps each teaching time in the response body as an AttendanceItem, giving a list of
 * AAttendanceTimeOrType for RxJava mapping; AttendanceTimesMapper and AttendanceTypesMapper follow
 * the same steps on other lists of the same body type.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.bean.base.AAttendanceTimeOrType;
import com.lorrevia.cxiao.feed.AttendanceItem;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.AttendanceTimeTypes;
import com.lorrevia.cxiao.model.entity.TeachingTime;

import java.util.ArrayList;
import java.util.List;

public class AttendanceExtraMapper implements io.reactivex.functions.Function<ApiResponse<AttendanceTimeTypes>, List<AAttendanceTimeOrType>> {
    @Override
    public List<AAttendanceTimeOrType> apply(ApiResponse<AttendanceTimeTypes> input) throws Exception {
        AttendanceTimeTypes response = input.getBody();
        // With no body, or a null or empty teaching time list, the result is null instead of an
        // empty list.
        if (response != null) {
            List<TeachingTime> items = response.getTeachingTimes();
            if (items != null && !items.isEmpty()) {
                List<AAttendanceTimeOrType> extras = new ArrayList<>();
                for (TeachingTime item : items) {
                    extras.add(new AttendanceItem(item));
                }
                return extras;
            }
        }
        return null;
    }
}
