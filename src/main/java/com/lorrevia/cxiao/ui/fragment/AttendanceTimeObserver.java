package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AAttendanceTimeOrType;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.picker.StudentLeavePicker;

import java.util.List;

/**
 * On success, stores the list on the fragment, then fills a newly inflated picker from it and
 * shows the picker.
 */
class AttendanceTimeObserver extends ResponseObserver<List<AAttendanceTimeOrType>> {
    private final LeaveFragment owner;

    AttendanceTimeObserver(LeaveFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(List<AAttendanceTimeOrType> list) {
        this.owner.attendanceTimes = list;
        StudentLeavePicker picker = (StudentLeavePicker) owner
                .obtainPicker(R.layout.student_leave_picker_layout);
        picker.setItems(list, new LeavePickerConverter(this));
        owner.showPicker(picker);
    }
}
