/*
 * Form for creating a teacher leave request in one group. Leave type, approvers and registrants
 * come back from other screens through onActivityResult() with request codes 1001 to 1003. Start
 * and end times come from a date-hour-minute picker and are checked in onConfirm().
 * createFeedEntity() checks the required choices, validates the content, and then builds a
 * FeedEntity. Its members are all approvers followed by any registrants, its category is the leave
 * type's id, its only group is this group, and it carries begin and end time entries.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.bean.base.AMTime;
import com.lorrevia.cxiao.bean.base.AMeta;
import com.lorrevia.cxiao.feed.FeedEntity;
import com.lorrevia.cxiao.feed.MutableTime;
import com.lorrevia.cxiao.model.typeref.NestedRecordListToken;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.view.picker.BasePicker;
import com.lorrevia.cxiao.ui.view.picker.DateHourMinutePicker;
import com.lorrevia.cxiao.util.DateUtils;
import com.lorrevia.cxiao.util.DisplayFormatter;
import com.lorrevia.cxiao.util.GsonProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@lib.router.annotation.route.FragmentRoute(name = "tlcf")
public class TeacherLeaveCreateFragment extends PublishFeedFragment2 {
    /**
     * These rows use this fragment as their click listener, and onClick() tells them apart by view
     * id.
     */
    PrefItemView teacherTypeItem;
    PrefItemView approvalItem;
    PrefItemView registrantItem;
    PrefItemView startTimeItem;
    PrefItemView endTimeItem;
    /**
     * Used for the subtitle, the range setup, the request's single group and the extras sent to
     * each picker; it must be set before onActivityCreated().
     */
    protected AGroup group;

    /**
     * Picked leave type; its unique id becomes the feed category and its name appears on the type
     * row. The approver groups below are a list of lists that createFeedEntity() flattens, and
     * empty selections are stored as null.
     */
    private AMeta leaveType;
    //审批人
    private List<List<AGroupMember>> approverGroups;
    //登记人
    private List<AGroupMember> registrantList;
    //请假开始时间
    private Date startTime;
    //请假结束时间
    private Date endTime;

    @Override
    protected boolean hasUserInput() {
        // Any form choice counts as user input, on top of whatever the base class counts.
        return super.hasUserInput()
                || leaveType != null
                || startTime != null
                || endTime != null
                || approverGroups != null && !approverGroups.isEmpty()
                || registrantList != null && !registrantList.isEmpty()
                || approverGroups != null && !approverGroups.isEmpty();

    }

    @Override
    protected FeedEntity createFeedEntity(boolean v) {
        // Required choices are checked in screen order (type, approvers, start, end), and the
        // first missing one shows its own toast and returns null. Registrants are optional and are
        // not checked.
        if (leaveType == null) {
            showShortToastRes(R.string.teacher_leave_tip_type);
            return null;
        }
        if (approverGroups == null || approverGroups.isEmpty()) {
            showShortToastRes(R.string.teacher_leave_tip_approver);
            return null;
        }
        if (startTime == null) {
            showShortToastRes(R.string.teacher_leave_tip_start_time);
            return null;
        }
        if (endTime == null) {
            showShortToastRes(R.string.teacher_leave_tip_end_time);
            return null;
        }

        FeedEntity feed = new FeedEntity();
        // Content is validated only after all choices are present; a false result aborts with
        // null, and the content-and-image tip string is passed in for its message.
        if (!validateContentFields(feed,
                true,
                null,
                null,
                getString(R.string.teacher_leave_tip_conten_and_img))) {
            return null;
        }

        // Approvers are flattened group by group and then registrants are appended, so groups [[A,
        // B], [C]] with registrant D give members A, B, C, D; a person picked twice appears twice.
        List<AGroupMember> allApproval = new ArrayList<>();
        for (List<AGroupMember> list : approverGroups) {
            allApproval.addAll(list);
        }
        if (registrantList != null && !registrantList.isEmpty()) {
            allApproval.addAll(registrantList);
        }

        fillRangeFields(feed);
        feed.setMembers(allApproval);
        feed.setCategoryId(leaveType.getUniqueId());
        // The request always targets just this fragment's group.
        List<AGroup> groups = new ArrayList<>();
        groups.add(group);
        feed.setGroups(groups);

        // The checks above make both times non-null here, so both a begin and an end entry are
        // added.
        addTimeRange(feed);
        return feed;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // group must be non-null here, because its name becomes the subtitle.
        getTitleBar().setTitle(R.string.teacher_leave_title)
                .setSubtitle(group.getName())
                .setSubtitleVisible(true)
                .setBackVisible(true)
                .setRightAction(getString(R.string.publish), this);

        // Type, approvers, start and end use the required hint and registrants the optional one,
        // matching the checks in createFeedEntity().
        teacherTypeItem.setKeyText(R.string.teacher_leave_type)
                .setValueHint(getString(R.string.hint_should))
                .setArrowVisible(true)
                .setItemClickListener(this);
        approvalItem.setKeyText(R.string.teacher_leave_approval)
                .setValueHint(getString(R.string.hint_should))
                .setArrowVisible(true)
                .setItemClickListener(this);
        registrantItem.setKeyText(R.string.teacher_leave_registrant)
                .setValueHint(getString(R.string.hint_optional))
                .setArrowVisible(true)
                .setItemClickListener(this);
        startTimeItem.setKeyText(R.string.teacher_leave_start_time)
                .setValueHint(getString(R.string.hint_should))
                .setArrowVisible(true)
                .setItemClickListener(this);
        endTimeItem.setKeyText(R.string.teacher_leave_end_time)
                .setValueHint(getString(R.string.hint_should))
                .setArrowVisible(true)
                .setItemClickListener(this);

        refreshRangeForGroup(group);
        initFooter();
        applyDividers();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees every result first, including cancelled ones, before the codes below
        // are handled.
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        if (1001 == requestCode) {
            // A null type clears the shown value, and createFeedEntity() then rejects the form.
            leaveType = (AMeta) lib.args.extras.codec.IntentExtras.get(data, "set_result_data");
            if (leaveType != null) {
                teacherTypeItem.setValueText(leaveType.getName());
            } else {
                teacherTypeItem.setValueText("");
            }
        } else if (1002 == requestCode) {
            // The count comes from its own extra, separate from the JSON list, and decides both
            // how the row is labelled and whether the selection is kept.
            int count = data.getIntExtra("request_extra_peopel_count", 0);
            String member = data.getStringExtra("request_extra_data");
            // Gson returns null for a null string, and the check below treats that as no
            // selection.
            approverGroups = GsonProvider.getGson().fromJson(member, new NestedRecordListToken().getType());
            // A failed parse or a zero count clears the approvers, so createFeedEntity() asks for them
            // again.
            if (approverGroups != null && count > 0) {
                String value;
                if (count == 1) {
                    // With a count of 1 the row shows the user name of the first member of the
                    // first group; with a count of 3 it shows approval_person_count formatted with
                    // 3.
                    value = approverGroups.get(0).get(0).getUserName();
                } else {
                    value = getString(R.string.approval_person_count, count);
                }
                approvalItem.setValueText(value);
            } else {
                approverGroups = null;
                approvalItem.setValueText("");
            }
        } else if (1003 == requestCode) {
            // Registrants come back through the IntentExtras codec, unlike the approvers, which
            // come back as JSON.
            registrantList = (List) lib.args.extras.codec.IntentExtras.get(data, "request_extra_data");
            // Empty selections are stored as null, which matches the checks in hasUserInput() and
            // createFeedEntity().
            if (registrantList != null && !registrantList.isEmpty()) {
                // The row is labelled the same way as the approvers: one name for a single person,
                // otherwise the count string.
                int count = registrantList.size();
                String member;
                if (count == 1) {
                    member = registrantList.get(0).getUserName();
                } else {
                    member = getString(R.string.approval_person_count, count);
                }
                registrantItem.setValueText(member);
            } else {
                registrantList = null;
                registrantItem.setValueText("");
            }
        }

    }

    /**
     * Returns true when the value must be rejected and false when it may be kept. A null date is
     * rejected silently. With showPrompt, a missing gmt2 is rejected with the start-time tip. When
     * gmt2 is set but not before date, the end-earlier tip is shown; for example, start 10:00 with
     * end 09:00 is rejected, while start 09:00 with end 10:00 passes.
     */
    private boolean checkTimeRange(Date date, Date gmt2, boolean showPrompt) {
        if (date == null) {
            return true;
        }
        if (showPrompt && gmt2 == null) {
            showShortToastRes(R.string.teacher_leave_start_tips);
            return true;
        }
        if (gmt2 != null && !DateUtils.isBefore(gmt2, date)) {
            showShortToastRes(R.string.teacher_leave_show_end_time_is_earlier);
            return true;
        }
        return false;
    }

    @Override
    public void onConfirm(BasePicker basePicker) {
        // One picker type serves both time rows, so the view bound in onClick() decides which time
        // is being set.
        View view = basePicker.getBindView();
        if (startTimeItem == view) {
            Date newData = ((DateHourMinutePicker) basePicker).getSelectedTime();
            // A start time is rejected when it is null, or when it is not before a chosen end time.
            if (checkTimeRange(newData, null, false)
                    || endTime != null && checkTimeRange(endTime, newData, false)) {
                return;
            }
            startTimeItem.setValueText(DisplayFormatter.formatDateTime(newData));
            startTime = newData;
        } else if (endTimeItem == view) {
            Date newData = ((DateHourMinutePicker) basePicker).getSelectedTime();
            // An end time needs a start time first; without one the prompt is shown and nothing
            // changes.
            if (checkTimeRange(newData, startTime, true)) {
                return;
            }
            endTimeItem.setValueText(DisplayFormatter.formatDateTime(newData));
            endTime = newData;
        }
        // The picker closes only after a time is accepted, and on rejection it stays open for
        // another choice.
        basePicker.hide();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (R.id.pref_teacher_leave_type == viewId) {
            Intent intent = RouteActivity.createIntent(getContext(), ItemPickerFragment.class);
            intent.putExtra("title", getString(R.string.teacher_leave_type_title));
            intent.putExtra("school_id", group.getSchoolId());
            intent.putExtra("app_type",appType);
            // Each picker screen gets appType; the approver and registrant screens also get the
            // current selection, possibly null, under "save_data".
            startActivityForResult(intent, 1001);
        } else if (R.id.pref_teacher_leave_approval == viewId) {
            Intent intent = RouteActivity.createIntent(getContext(), ApprovalListFragment.class);
            intent.putExtra("app_type", appType);
            lib.args.extras.codec.IntentExtras.put(intent, "a_group", group);
            lib.args.extras.codec.IntentExtras.put(intent, "save_data", approverGroups);
            startActivityForResult(intent, 1002);
        } else if (R.id.pref_teacher_leave_registrant == viewId) {
            Intent intent = RouteActivity.createIntent(getContext(), ApprovalPersonFragment.class);
            intent.putExtra("app_type", appType);
            lib.args.extras.codec.IntentExtras.put(intent, "a_group", group);
            lib.args.extras.codec.IntentExtras.put(intent, "save_data", registrantList);
            startActivityForResult(intent, 1003);
        } else if (R.id.pref_teacher_leave_startime == viewId) {
            DateHourMinutePicker dateMinutePicker = (DateHourMinutePicker) obtainPicker(R.layout.date_hour_minute_picker);
            dateMinutePicker.setShowOldDate(true);
            // The start picker opens at the current start time, or with null if none is chosen
            // yet.
            dateMinutePicker.setTheDate(this.startTime);
            dateMinutePicker.setBindView(v);
            showPicker(dateMinutePicker);
        } else if (R.id.pref_teacher_leave_endtime == viewId) {
            DateHourMinutePicker dateMinutePicker = (DateHourMinutePicker) obtainPicker(R.layout.date_hour_minute_picker);
            dateMinutePicker.setShowOldDate(true);
            // The end picker also opens at startTime rather than endTime, so it begins at the
            // start of the leave.
            dateMinutePicker.setTheDate(startTime);
            dateMinutePicker.setBindView(v);
            showPicker(dateMinutePicker);
        } else {
            // Other clicks, such as the publish action this fragment registered on the title bar,
            // go to the base class.
            super.onClick(v);
        }

    }

    /**
     * Each set time becomes an entry typed "begin" or "end" with its GMT-formatted value. The
     * entries are appended to the entity's existing time list, or set as a new list when it has
     * none.
     */
    private void addTimeRange(FeedEntity entity) {
        List<AMTime> list = new ArrayList<>();
        if (startTime != null) {
            MutableTime start = new MutableTime();
            start.setType("begin");
            start.setTimeValue(DisplayFormatter.formatGmt(startTime));
            list.add(start);
        }
        if (endTime != null) {
            MutableTime end = new MutableTime();
            end.setType("end");
            end.setTimeValue(DisplayFormatter.formatGmt(endTime));
            list.add(end);
        }

        List<AMTime> orgList = entity.getTimeList();
        if (orgList != null) {
            orgList.addAll(list);
        } else {
            entity.setTimeList(list);
        }
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_teacher_leaver_create;
    }
}
