/*
 * Collects a work order to publish for one group: a type, executors, optional acceptors, a
 * deadline and an optional reminder, each chosen on its own row. Type, people and reminder come
 * back from screens started for a result and reach onActivityResult by request code. The deadline
 * comes from a date-time picker confirmed in onConfirm. createFeedEntity checks the required
 * choices and the reminder time, then packs the group, an end time, the type and reminder ids and
 * one combined people list into a FeedEntity.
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
import com.lorrevia.cxiao.feed.FeedJson;
import com.lorrevia.cxiao.feed.MutableTime;
import com.lorrevia.cxiao.feed.ResourceAdapter;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.view.picker.BasePicker;
import com.lorrevia.cxiao.ui.view.picker.DateHourMinutePicker;
import com.lorrevia.cxiao.util.DateUtils;
import com.lorrevia.cxiao.util.DisplayFormatter;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@lib.router.annotation.route.FragmentRoute(name = "wocf")
public class WorkOrderFragment extends PublishFeedFragment2 {

    PrefItemView typeView;

    PrefItemView executorView;

    PrefItemView acceptorView;

    PrefItemView deadlineView;

    PrefItemView remindView;

    /**
     * Read without a null check for the subtitle, the school id and every picker launch, so it
     * must be set before onActivityCreated.
     */
    AGroup group;

    /**
     * Required before publishing; set only from the type picker result.
     */
    private AMeta workOrderType;

    /**
     * Optional reminder. Its secondary code holds the amount and its secondary label holds the
     * unit compared with the unit strings below.
     */
    private ResourceAdapter remindConfig;

    /**
     * Set only in onConfirm, and only to a time that passed the check there.
     */
    private Date deadline;

    /**
     * Executors are required and acceptors are optional. Each list is replaced as a whole by its
     * picker result and may be null.
     */
    List<AGroupMember> executors;
    List<AGroupMember> acceptors;


    /**
     * A reminder label that matches none of these three strings skips the reminder-time check.
     */
    public final String unitMinute = "min";
    public final String unitHour = "hour";
    public final String unitDay = "day";

    @Override
    protected boolean hasUserInput() {
        // Any one filled field, or input that the superclass reports, counts as user input; the
        // content is trimmed before the blank check.
        if (StringUtils.isBlank(contentEdit.getText().toString().trim()) &&
                workOrderType == null &&
                remindConfig == null &&
                deadline == null &&
                (executors == null || executors.isEmpty()) &&
                (acceptors == null || acceptors.isEmpty()) &&
                !super.hasUserInput()) {
            return false;
        }
        return true;
    }

    // The remind time (deadline minus the chosen offset) must not already be in the past
    private boolean isRemindTimeValid() {
        if (remindConfig != null) {
            String unit = remindConfig.getSecondaryLabel();
            String time = remindConfig.getSecondaryCode();
            // A non-numeric amount or a missing deadline passes the check.
            if (DisplayFormatter.isNumeric(time) && deadline != null) {
                int field = -1;
                if (unitMinute.equals(unit)) {
                    field = Calendar.MINUTE;
                } else if (unitHour.equals(unit)) {
                    field = Calendar.HOUR_OF_DAY;
                } else if (unitDay.equals(unit)) {
                    field = Calendar.DAY_OF_MONTH;
                }
                if (field != -1) {
                    // For example, a 10:00 deadline with amount 30 and unit min gives a reminder
                    // at 09:30; if it is already 09:45, validation fails.
                    int rawTime = Integer.valueOf(time);
                    Date astRemind = com.lorrevia.cxiao.ui.view.picker.DateUtils.subtractField(deadline, field, rawTime);
                    if (DateUtils.isBeforeNow(astRemind)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    protected FeedEntity createFeedEntity(boolean active) {
        FeedEntity entity = new FeedEntity();
        // Checks stop at the first failure, so only one toast shows: type, then executors,
        // deadline, reminder time and finally content.
        if (workOrderType == null) {
            showShortToastRes(R.string.work_order_type_tips);
            return null;
        }

        if (executors == null || executors.isEmpty()) {
            showShortToastRes(R.string.work_order_executor_tips);
            return null;
        }

        if (deadline == null) {
            showShortToastRes(R.string.work_order_deadline_tips);
            return null;
        }

        if (!isRemindTimeValid()) {
            showShortToast(getString(R.string.work_order_remind_time_tips));
            return null;
        }

        if (!validateContentFields(entity, true, null, null, getString(R.string.work_order_img_or_content_tips))) {
            return null;
        }
        List<AGroup> groups = new ArrayList<>();
        groups.add(group);
        entity.setGroups(groups);

        // The deadline is sent as a single time entry of type end, formatted by formatGmt.
        List<AMTime> timeList = new ArrayList<>();
        MutableTime time = new MutableTime();
        time.setType("end");
        time.setTimeValue(DisplayFormatter.formatGmt(deadline));
        timeList.add(time);
        entity.setTimeList(timeList);

        FeedJson feedJson = new FeedJson();
        // The type is referenced by its unique id; with no reminder the reminder id stays unset.
        feedJson.setWorkOrdersUniqueId(workOrderType.getUniqueId());
        if (remindConfig != null) {
            feedJson.setRemindTimeUniqueId(remindConfig.getDisplayText());
        }
        entity.setJsonObject(feedJson);
        fillRangeFields(entity);
        // Executors come first, then acceptors, in one list; a person chosen for both roles
        // appears twice.
        List<AGroupMember> memberList = new ArrayList<>();
        if (executors != null && !executors.isEmpty()) {
            memberList.addAll(executors);
        }
        if (acceptors != null && !acceptors.isEmpty()) {
            memberList.addAll(acceptors);
        }
        entity.setMembers(memberList);
        return entity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The group's name becomes the subtitle, and the publish button reports clicks to this
        // fragment.
        getTitleBar().setTitle(R.string.work_order_title_publish)
                .setSubTitle(group.getName())
                .setRightVisible(true)
                .setRightButton(getString(R.string.publish), this);

        typeView.setKeyText(R.string.work_order_title_type)
                .setValueHint(getString(R.string.hint_should))
                .setArrowVisible(true)
                .setItemClickListener(this);

        executorView.setKeyText(R.string.work_order_executor)
                .setValueHint(getString(R.string.hint_should))
                .setArrowVisible(true)
                .setItemClickListener(this);

        acceptorView.setKeyText(R.string.work_order_acceptor)
                .setValueHint(getString(R.string.hint_optional))
                .setArrowVisible(true)
                .setItemClickListener(this);

        deadlineView.setKeyText(R.string.work_order_deadline)
                .setValueHint(getString(R.string.hint_should))
                .setArrowVisible(true)
                .setItemClickListener(this);

        // Unlike the other rows, the reminder row starts with the not-remind text as its value
        // instead of a hint.
        remindView.setKeyText(R.string.work_order_remind)
                .setValueText(getString(R.string.work_order_not_remind))
                .setArrowVisible(true)
                .setItemClickListener(this);
        refreshRangeForGroup(group);

        initFooter();
        applyDividers();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The superclass sees every result first; here only results that succeeded and carry data
        // are handled.
        super.onActivityResult(requestCode, resultCode, intent);
        if (Activity.RESULT_OK == resultCode && intent != null) {
            if (REQUEST_SELECT_TYPE == requestCode) {
                workOrderType = (AMeta) lib.args.extras.codec.IntentExtras.get(intent, "set_result_data");
                typeView.setValueText(workOrderType.getName());
            } else if (REQUEST_SELECT_REMIND == requestCode) {
                remindConfig = (ResourceAdapter) lib.args.extras.codec.IntentExtras.get(intent, "request_extra_data");
                remindView.setValueText(remindConfig.getText());
            } else if(REQUEST_EXECUTOR==requestCode){
                // The returned list replaces the old selection; a null result clears it and
                // restores the required hint.
                executors=(List) lib.args.extras.codec.IntentExtras.get(intent, "request_extra_data");
                if(executors!=null){
                    int size=executors.size();
                    // One person shows the user name; any other size shows a count, so three
                    // executors format the count string with 3.
                    executorView.setValueText(size==1?executors.get(0).getUserName():
                            getString(R.string.work_order_executor_select_count,size));
                }else{
                    executorView.setValueText((CharSequence) null)
                            .setValueHint(getString(R.string.hint_should));
                }

            } else  if(REQUEST_ACCEPTOR == requestCode){
                // Same handling as executors, except that a null result restores the optional
                // hint.
                acceptors=(List) lib.args.extras.codec.IntentExtras.get(intent, "request_extra_data");
                if(acceptors!=null){
                    int size=acceptors.size();
                    acceptorView.setValueText(size==1?acceptors.get(0).getUserName():
                            getString(R.string.work_order_acceptor_select_count,size));
                }else{
                    acceptorView.setValueText((CharSequence) null)
                            .setValueHint(getString(R.string.hint_optional));
                }
            }
        }
    }

    /**
     * Request codes for the four screens started from onClick.
     */
    private static final int REQUEST_SELECT_TYPE = 1001;
    private static final int REQUEST_SELECT_REMIND = 1002;
    private static final int REQUEST_EXECUTOR = 1003;
    private static final int REQUEST_ACCEPTOR = 1004;

    @Override
    public void onConfirm(BasePicker picker) {
        View bindView = picker.getBindView();
        // Only the deadline picker is handled; confirming any other picker does nothing here.
        if (deadlineView == bindView) {
            Date selectTime = ((DateHourMinutePicker) picker).getSelectedTime();
            // Unless DateUtils.isBefore holds for now and the selected time, a toast shows, the
            // picker stays open and nothing is stored.
            if (!DateUtils.isBefore(new Date(), selectTime)) {
                showLongToastRes(R.string.publish_feed_show_start_time_is_passed);
                return;
            }
            deadlineView.setValueText(DisplayFormatter.formatDateTime(selectTime));
            deadline = selectTime;
            picker.hide();
        }
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (R.id.pref_work_order_deadline == viewId) {
            DateHourMinutePicker picker = (DateHourMinutePicker) obtainPicker(
                    R.layout.date_hour_minute_picker);
            // The picker opens at the current deadline, which is null before the first choice.
            picker.setTheDate(deadline);
            // Binding the row here is what lets onConfirm recognise this picker as the deadline
            // picker.
            picker.setBindView(v);
            showPicker(picker);
        } else if (R.id.pref_work_order_type == viewId) {
            Intent i = RouteActivity.createIntent(getContext(), ItemPickerFragment.class);
            i.putExtra("title", getString(R.string.work_order_title_type));
            i.putExtra("school_id", group.getSchoolId());
            i.putExtra("app_type",appType);
            startActivityForResult(i, REQUEST_SELECT_TYPE);
        } else if (R.id.pref_work_order_executor == viewId) {
            Intent i = RouteActivity.createIntent(getContext(), WorkOrderMemberFragment.class);
            lib.args.extras.codec.IntentExtras.put(i, "a_group", group);
            i.putExtra("app_type",appType);
            // The member screen gets mode 1 for executors (mode 2 for acceptors) along with the
            // current selection for that role.
            i.putExtra("word_order_model", 1);
            lib.args.extras.codec.IntentExtras.put(i, "word_order_selected_person", executors);
            startActivityForResult(i, REQUEST_EXECUTOR);
        } else if (R.id.pref_work_order_acceptor == viewId) {
            Intent i = RouteActivity.createIntent(getContext(), WorkOrderMemberFragment.class);
            lib.args.extras.codec.IntentExtras.put(i, "a_group", group);
            i.putExtra("app_type",appType);
            i.putExtra("word_order_model", 2);
            lib.args.extras.codec.IntentExtras.put(i, "word_order_selected_person", acceptors);
            startActivityForResult(i, REQUEST_ACCEPTOR);
        } else if (R.id.pref_work_order_remind == viewId) {
            Intent i = RouteActivity.createIntent(getContext(), WorkOrderRemindFragment.class);
            lib.args.extras.codec.IntentExtras.put(i, "a_group", group);
            i.putExtra("app_type",appType);
            startActivityForResult(i, REQUEST_SELECT_REMIND);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_work_order_layout;
    }
}
