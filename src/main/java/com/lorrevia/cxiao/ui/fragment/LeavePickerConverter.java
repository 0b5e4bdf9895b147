/*
 * Gives the leave picker each attendance time or type's name as its label and its unique id as its
 * key.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.bean.base.AAttendanceTimeOrType;
import com.lorrevia.cxiao.ui.view.picker.StudentLeavePicker;

class LeavePickerConverter implements StudentLeavePicker.LabelProvider<AAttendanceTimeOrType> {

    final AttendanceTimeObserver owner;

    LeavePickerConverter(AttendanceTimeObserver owner) {
        this.owner = owner;
    }

    @Override
    public String getLabel(AAttendanceTimeOrType item) {
        return item.getName();
    }

    @Override
    public String getKey(AAttendanceTimeOrType item) {
        return item.getUniqueId();
    }

}
