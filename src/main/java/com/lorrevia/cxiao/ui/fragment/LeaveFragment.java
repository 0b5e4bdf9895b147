/*
 * Builds a student leave request for a fixed leave person and group. The user picks a leave type
 * and an approver on separate screens, whose results return through onActivityResult under request
 * codes 1001 and 1002. Start and end times come from a picker whose result is an array: slot 0
 * holds a Date and slot 1 an attendance time entry. createFeedEntity refuses to build until the
 * type, the approver and both times are set. It then fills the group, the approver as the only
 * member, a JSON payload and a begin/end time list.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevia.cxiao.bean.base.AAttendanceTimeOrType;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.bean.base.AMTime;
import com.lorrevia.cxiao.feed.AttendanceItem;
import com.lorrevia.cxiao.feed.FeedEntity;
import com.lorrevia.cxiao.feed.FeedJson;
import com.lorrevia.cxiao.feed.MutableTime;
import com.lorrevia.cxiao.model.entity.IdentityRole;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.base.BaseActivity;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.view.feed.ContentEditText;
import com.lorrevia.cxiao.ui.view.picker.BasePicker;
import com.lorrevia.cxiao.ui.view.picker.StudentLeavePicker;
import com.lorrevia.cxiao.ui.viewmodel.ClassGroupViewModel;
import com.lorrevia.cxiao.util.DisplayFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@lib.router.annotation.route.FragmentRoute(
        name = "slf"
)
public class LeaveFragment extends PublishFeedFragment2 {
    PrefItemView leavePeopleItem;
    PrefItemView leaveTypeItem;
    PrefItemView approverItem;
    ContentEditText contentEdit;
    AGroupMember member;
    AGroup group;
    /**
     * Attendance time entries for the group's school, null until loaded. Their list order ranks
     * two selections that fall on the same date.
     */
    List<AAttendanceTimeOrType> attendanceTimes;
    private AGroupMember approver;
    private AttendanceItem leaveType;
    /**
     * Last accepted start selection, with slot 0 a Date and slot 1 an AAttendanceTimeOrType; null
     * until one is confirmed. startTime always holds the same Date.
     */
    private Object[] startTimeValue;
    private Object[] endTimeValue;

    public LeaveFragment() {
    }

    /**
     * Requests the school's attendance times; the LiveData result goes to an
     * AttendanceTimeObserver built with this fragment.
     */
    private void loadAttendanceTypes() {
        ClassGroupViewModel vmm = this.getViewModel(ClassGroupViewModel.class);
        vmm.queryAttendanceTimes(this.group.getSchoolId()).getLiveData().observe(this, new AttendanceTimeObserver(this));
    }

    /**
     * Builds "begin" and "end" entries, each with the GMT-formatted date and the attendance time
     * of the chosen slot. They are appended after any time list the entity already has; if it has
     * none, they become the list.
     */
    private void fillTimeList(FeedEntity feedEntity) {
        ArrayList timeList = new ArrayList();
        MutableTime leaveTime;
        AAttendanceTimeOrType timeOrType;
        if (this.startTimeValue != null) {
            leaveTime = new MutableTime();
            leaveTime.setType("begin");
            leaveTime.setTimeValue(DisplayFormatter.formatGmt(this.startTime));
            timeOrType = (AAttendanceTimeOrType)this.startTimeValue[1];
            leaveTime.setTeachingTime(timeOrType.getAttendanceTime());
            timeList.add(leaveTime);
        }

        if (this.endTimeValue != null) {
            leaveTime = new MutableTime();
            leaveTime.setType("end");
            leaveTime.setTimeValue(DisplayFormatter.formatGmt(this.endTime));
            timeOrType = (AAttendanceTimeOrType)this.endTimeValue[1];
            leaveTime.setTeachingTime(timeOrType.getAttendanceTime());
            timeList.add(leaveTime);
        }

        List<AMTime> timeList2 = feedEntity.getTimeList();
        if (timeList2 != null) {
            timeList2.addAll(timeList);
        } else {
            feedEntity.setTimeList(timeList);
        }

    }

    /**
     * The picker's bound view tells whether the start or the end row was confirmed. A rejected
     * range returns before hide, so the picker stays open; otherwise the array, its Date and the
     * picker's display text are stored.
     */
    @Override
    public void onConfirm(BasePicker basePicker) {
        View view = basePicker.getBindView();
        if (this.showStartTimeItem == view) {
            StudentLeavePicker leavePicker = (StudentLeavePicker)basePicker;
            Object[] startTime = leavePicker.getSelectDataArr();
            // The range is only checked once the other end exists, so the first time chosen is
            // always accepted as long as the other end is unset.
            if (this.endTimeValue != null && !this.isValidTimeRange(startTime, this.endTimeValue)) {
                return;
            }

            this.startTimeValue = startTime;
            this.startTime = (Date)this.startTimeValue[0];
            this.showStartTimeItem.setValueText(leavePicker.getDataString());
        } else if (this.showEndTimeItem == view) {
            StudentLeavePicker leavePicker = (StudentLeavePicker)basePicker;
            Object[] endTime = leavePicker.getSelectDataArr();
            if (this.startTimeValue != null && !this.isValidTimeRange(this.startTimeValue, endTime)) {
                return;
            }

            this.endTimeValue = endTime;
            this.endTime = (Date)this.endTimeValue[0];
            this.showEndTimeItem.setValueText(leavePicker.getDataString());
        }

        basePicker.hide();
    }

    /**
     * Required choices are checked in a fixed order (type, approver, start, end). Only the first
     * missing one is toasted, and null is returned.
     */
    @Override
    protected FeedEntity createFeedEntity(boolean strict) {
        if (this.leaveType == null) {
            this.showShortToastRes(R.string.create_student_leave_tip_select_type);
            return null;
        } else if (this.approver == null) {
            this.showShortToastRes(R.string.create_student_leave_tip_approver);
            return null;
        } else if (this.startTimeValue == null) {
            this.showShortToastRes(R.string.create_student_leave_tip_start_time);
            return null;
        } else if (this.endTimeValue == null) {
            this.showShortToastRes(R.string.create_student_leave_tip_end_time);
            return null;
        } else {
            FeedEntity feedEntity = new FeedEntity();
            String hintText = this.getString(R.string.create_student_leave_tip_content_and_img);
            // validateContentFields receives the content-and-image tip text; a false result aborts
            // the build with null.
            if (!this.validateContentFields(feedEntity, true, (String)null, (String)null, hintText)) {
                return null;
            } else {
                this.fillRangeFields(feedEntity);
                ArrayList groups = new ArrayList();
                groups.add(this.group);
                feedEntity.setGroups(groups);
                ArrayList members = new ArrayList();
                members.add(this.approver);
                feedEntity.setMembers(members);
                FeedJson feedJson = new FeedJson();
                // The payload names the leave person by its group-user id and the leave type by
                // its unique id.
                feedJson.setAskForLeaveGroupUserId(this.member.getId());
                feedJson.setAttendanceTypeUniqueId(this.leaveType.getUniqueId());
                feedEntity.setJsonObject(feedJson);
                this.fillTimeList(feedEntity);
                return feedEntity;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.getTitleBar().setTitle(R.string.create_student_leave).setSubtitle(this.group.getName()).setBackVisible(true).setRightButton(this.getString(R.string.publish), this);
        this.leavePeopleItem.setKeyText(R.string.leave_people).setValueText(this.member.getUserName());
        this.leaveTypeItem.setKeyText(R.string.leave_type).setArrowVisible(true).setValueHint(this.getString(R.string.hint_should)).setItemClickListener(this);
        this.approverItem.setKeyText(R.string.leave_approver).setArrowVisible(true).setValueHint(this.getString(R.string.hint_should)).setItemClickListener(this);
        // Both time rows start with no value and only a hint; they gain text through onConfirm.
        this.showStartTimeItem.setKeyText(R.string.leave_start_time).setValueText((CharSequence)null).setValueHint(this.getString(R.string.hint_should));
        this.showEndTimeItem.setKeyText(R.string.leave_end_time).setValueText((CharSequence)null).setValueHint(this.getString(R.string.hint_should));
        // Making the editor's parent focusable in touch mode lets the parent hold focus.
        ViewGroup parent = (ViewGroup)this.contentEdit.getParent();
        parent.setFocusable(true);
        parent.setFocusableInTouchMode(true);
        this.refreshRangeForGroup(this.group);
        this.initFooter();
        this.applyDividers();
    }

    /**
     * A null intent leaves everything unchanged. Code 1001 stores the returned leave type and code
     * 1002 the returned approver, each also shown in its row.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }

        if (1001 == requestCode) {
            this.leaveType = (AttendanceItem)lib.args.extras.codec.IntentExtras.get(data, "leave_type_result_data");
            this.leaveTypeItem.setValueText(this.leaveType.getName());
        } else if (1002 == requestCode) {
            this.approver = (AGroupMember)lib.args.extras.codec.IntentExtras.get(data, "a_group_member");
            this.approverItem.setValueText(this.approver.getUserName());
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        StudentLeavePicker picker;
        Intent intent;
        if (R.id.show_start_time == id) {
            picker = (StudentLeavePicker) this.obtainPicker(R.layout.student_leave_picker_layout);
            picker.setTitle(this.getString(R.string.leave_start_time));
            picker.setBindView(v);
            // Reopening the start picker presets it to the current start date and attendance time
            // id.
            if (this.startTimeValue != null) {
                AAttendanceTimeOrType aAttendanceTimeOrType = (AAttendanceTimeOrType) this.startTimeValue[1];
                picker.setPreset(this.startTime, aAttendanceTimeOrType.getUniqueId());
            }

            this.openPicker(picker);
        } else if (R.id.show_end_time == id) {
            picker = (StudentLeavePicker) this.obtainPicker(R.layout.student_leave_picker_layout);
            picker.setTitle(this.getString(R.string.leave_end_time));
            picker.setBindView(v);
            // The end picker is preset to the existing end choice. If there is none yet, it uses
            // the start choice; with neither set, no preset is applied.
            if (this.endTimeValue != null) {
                AAttendanceTimeOrType endAppTimeOrType = (AAttendanceTimeOrType) this.endTimeValue[1];
                picker.setPreset(this.endTime, endAppTimeOrType.getUniqueId());
            } else if (this.startTimeValue != null) {
                AAttendanceTimeOrType startAppTimeOrType = (AAttendanceTimeOrType) this.startTimeValue[1];
                picker.setPreset(this.startTime, startAppTimeOrType.getUniqueId());
            }

            this.openPicker(picker);
        } else if (R.id.leave_type == id) {
            intent = RouteActivity.createIntent(this.getContext(), SchoolAppTypeFragment.class);
            intent.putExtra("title", this.getString(R.string.create_student_leave_select_type));
            intent.putExtra("school_id", this.group.getSchoolId());
            intent.putExtra("app_type", appType);
            this.startActivityForResult(intent, 1001);
        } else if (R.id.approver == id) {
            intent = RouteActivity.createIntent(this.getContext(), LeaveApproverFragment.class);
            IdentityRole role = new IdentityRole();
            role.setUserType("2");
            lib.args.extras.codec.IntentExtras.put(intent, "a_group", this.group);
            lib.args.extras.codec.IntentExtras.put(intent, "role", role);
            this.startActivityForResult(intent, 1002);
        } else if (R.id.title_bar_right_btn == id) {
            this.submit();
        }

    }

    /**
     * Asks BaseActivity to finish RouteActivity instances for this context before the base publish
     * finish runs.
     */
    @Override
    protected void finishPublish() {
        BaseActivity.finishActivitiesOf(this.getContext(), RouteActivity.class);
        super.finishPublish();
    }

    /**
     * Dates are compared first, and the attendance slot decides only on equal dates. A start
     * before its end is valid. When both fall on the same Date, the start entry at index 2 of
     * attendanceTimes and the end entry at index 1 give 2 > 1, which is rejected with the
     * end-earlier toast. Equal indexes pass. If either array is null, the result is false with no
     * toast.
     */
    private boolean isValidTimeRange(Object[] startTime, Object[] endTime) {
        if (startTime != null && endTime != null) {
            Date start = (Date)startTime[0];
            Date end = (Date)endTime[0];
            int r = start.compareTo(end);
            if (r > 0) {
                this.showShortToastRes(R.string.student_leave_show_end_time_is_earlier);
                return false;
            } else if (r != 0) {
                return true;
            } else {
                int i = this.attendanceTimes.indexOf(startTime[1]);
                int j = this.attendanceTimes.indexOf(endTime[1]);
                if (i > j) {
                    this.showShortToastRes(R.string.student_leave_show_end_time_is_earlier);
                    return false;
                } else {
                    return true;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * If the attendance times have not been loaded, this call only requests them and does not show
     * the given picker.
     */
    private void openPicker(BasePicker picker) {
        if (this.attendanceTimes == null) {
            this.loadAttendanceTypes();
        } else {
            this.showPicker(picker);
        }

    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_student_leave;
    }
}
