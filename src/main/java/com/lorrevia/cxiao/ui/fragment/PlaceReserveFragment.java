/*
 * Builds a place reservation as a publishing form: the user picks a start time, an end time, a
 * place and then approvers, and each step is gated by checks on the steps before it. The checks
 * chain: isApproverValid calls isPlaceValid, which calls isTimeValid, so the earliest missing or
 * bad field shows its toast and stops the chain. Accepting an earlier field clears every later one
 * through the fall-through in resetFields. Place and approvers are chosen on other routed screens
 * under request codes 4097 and 4098, and their results return through onActivityResult.
 * createFeedEntity packs the times, the place id, the approvers and the single group into a
 * FeedEntity.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.bean.base.AMTime;
import com.lorrevia.cxiao.bean.base.KeyValue;
import com.lorrevia.cxiao.feed.FeedEntity;
import com.lorrevia.cxiao.feed.FeedJson;
import com.lorrevia.cxiao.feed.MutableTime;
import com.lorrevia.cxiao.model.entity.PlaceAppointmentResponse;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.view.picker.BasePicker;
import com.lorrevia.cxiao.ui.view.picker.DateHourMinutePicker;
import com.lorrevia.cxiao.util.DateUtils;
import com.lorrevia.cxiao.util.DisplayFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;

@FragmentRoute(name = "prf")
public class PlaceReserveFragment extends PublishFeedFragment2 {
    /**
     * Row showing the chosen place's key text; clicks go to onClick as R.id.reserve_place.
     */
    PrefItemView placeItem;
    /**
     * Row showing either one approver's name or an approver count.
     */
    PrefItemView approverItem;

    /**
     * Supplies the subtitle, the school id sent to the place picker and the only group attached to
     * the request, so it must be set before onActivityCreated.
     */
    AGroup group;

    /**
     * Null or empty means no approver chosen; cleared whenever the place or any time changes.
     */
    private List<AGroupMember> approvers;
    /**
     * Its label serves as the place unique id, its value as the school id for the approver picker,
     * and its key as display text.
     */
    private KeyValue selectedPlace;

    /**
     * Checks place and times first, so a request never reaches the approver check with an earlier
     * field missing.
     */
    private boolean isApproverValid() {
        if (!isPlaceValid()) return false;

        if (approvers == null || approvers.isEmpty()) {
            showLongToastRes(R.string.place_reserve_approver_is_null);
            return false;
        }

        return true;
    }

    private boolean isTimeValid() {
        if (startTime == null) {
            showLongToastRes(R.string.place_reserve_start_time_is_null);
            return false;
        }
        if (endTime == null) {
            showLongToastRes(R.string.place_reserve_end_time_is_null);
            return false;
        }

        // The && short-circuits, so a past start time shows only the start toast and the end time
        // is not checked.
        return isStartTimeValid(startTime) && isEndTimeValid(endTime);
    }

    private boolean isPlaceValid() {
        if (!isTimeValid()) return false;

        if (selectedPlace == null) {
            showLongToastRes(R.string.place_reserve_place_is_null);
            return false;
        }

        return true;
    }

    private void openApproverPicker() {
        // Only reached after isPlaceValid, so selectedPlace is non-null here.
        Intent intent = RouteActivity.b(getActivity(), ReserveApproverFragment.class);
        intent.putExtra("EXTRA_PLACE_UNIQUE_ID", selectedPlace.getLabel());
        intent.putExtra("EXTRA_SCHOOL_ID", selectedPlace.getValue());

        // The current approvers are sent only when there are some; a null or empty list adds no
        // extra.
        if (approvers != null && !approvers.isEmpty()) IntentExtras.putExtra(intent, "EXTRA_SELECTED_APPROVER_LIST", approvers);
        startActivityForResult(intent, 4098);
    }

    private void openPlacePicker() {
        Intent intent = RouteActivity.b(getActivity(), PlaceReserveFragment2.class);
        // Both times are non-null here because onClick opens this picker only after isTimeValid
        // passes; they are formatted the same way as in fillRequest.
        String start = DisplayFormatter.formatGmt(startTime);
        String end = DisplayFormatter.formatGmt(endTime);
        intent.putExtra("EXTRA_SCHOOL_ID", group.getSchoolId());
        intent.putExtra("EXTRA_START_TIME", start);
        intent.putExtra("EXTRA_END_TIME", end);
        startActivityForResult(intent, 4097);
    }

    /**
     * Opens the shared date-hour-minute picker, allowing a 365-day range. The end picker starts
     * from the current end time, or from the start time when no end is set yet.
     */
    private void showDatePicker(View view, boolean isStart) {
        DateHourMinutePicker picker = (DateHourMinutePicker) obtainPicker(R.layout.date_hour_minute_picker);
        picker.setDayRange(365);
        if (isStart) {
            picker.setTheDate(startTime);
        } else {
            if (endTime != null) picker.setTheDate(endTime);
            else picker.setTheDate(startTime);
        }

        int resId = isStart ? R.string.place_reserve_start_time : R.string.place_reserve_end_time;
        picker.setTitle(getString(resId));
        // Binding the row lets onConfirm tell which time the picker belongs to.
        picker.setBindView(view);

        showPicker(picker);
    }

    private void onApproverResult(Intent data) {
        // Replaces the field even when the result is null. With no approvers the row text is left
        // as it was.
        approvers = (List<AGroupMember>) IntentExtras.getExtra(data, "REQ_EXTRA_RESERVE_PLACE_APPROVER");

        //Update UI
        if (approvers == null || approvers.isEmpty()) return;

        // One approver shows that member's name; three approvers, for example, show the count
        // string filled with 3.
        if (approvers.size() == 1) {
            approverItem.setValueText(approvers.get(0).getUserName());
        } else {
            approverItem.setValueText(getString(R.string.place_reserve_approver_count, approvers.size()));
        }
    }

    private void onPlaceResult(Intent data) {
        selectedPlace = (KeyValue) IntentExtras.getExtra(data, "REQ_EXTRA_RESERVE_PLACE");
        // A new place clears approvers, because the approver picker is opened for a specific place
        // id and school.
        placeItem.setValueText(selectedPlace.getKey());
        resetFields(RESET_FIELDS_APPROVER);
    }

    @Override
    protected FeedEntity createFeedEntity(boolean shouldProcessMedia) {
        // Returns null when any check in fillRequest fails. The shouldProcessMedia flag is not
        // read here, and the request always carries exactly one group.
        FeedEntity request = new FeedEntity();

        if (!fillRequest(request)) return null;

        List<AGroup> groups = new ArrayList<>();
        groups.add(group);
        request.setGroups(groups);
        return request;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getTitleBar().setTitle(R.string.place_reserve_title)
                     .setSubtitleVisible(true)
                     .setSubtitle(group.getName())
                     .setRightButton(getString(R.string.publish), this);

        // The time and place rows start empty, with the required-field hint as placeholder.
        showStartTimeItem.setKeyText(R.string.place_reserve_start_time)
                         .setValueText((CharSequence) null)
                         .setValueHint(getString(R.string.hint_should));
        showEndTimeItem.setKeyText(R.string.place_reserve_end_time)
                       .setValueText((CharSequence) null)
                       .setValueHint(getString(R.string.hint_should));
        placeItem.setKeyText(R.string.place_reserve_place)
                 .setValueText((CharSequence) null)
                 .setArrowVisible(true)
                 .setItemClickListener(this)
                 .setValueHint(getString(R.string.hint_should));
        approverItem.setKeyText(R.string.place_reserve_approver)
                    .setValueText((CharSequence) null)
                    .setArrowVisible(true)
                    .setItemClickListener(this)
                    .setValueHint(getString(R.string.hint_should));

        initFooter();
        applyDividers();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are used, and super runs for every code so the parent can handle
        // its own request codes.
        if (requestCode == 4097) {
            if (resultCode == Activity.RESULT_OK) onPlaceResult(data);
        } else if (requestCode == 4098) {
            if (resultCode == Activity.RESULT_OK) onApproverResult(data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.show_start_time) {
            showDatePicker(v, true);
        } else if (v.getId() == R.id.show_end_time) {
            showDatePicker(v, false);
        } else if (v.getId() == R.id.reserve_place) {
            // The place picker needs valid times, and the approver picker needs a valid place,
            // which itself rechecks the times.
            if (isTimeValid()) openPlacePicker();
        } else if (v.getId() == R.id.reserve_approver) {
            if (isPlaceValid()) openApproverPicker();
        } else {
            super.onClick(v);
        }
    }

    /**
     * Stops at the first failure, in this order: approver chain, then the content check. If the
     * content check fails, the request is already partly filled but false is returned.
     */
    private boolean fillRequest(FeedEntity request) {
        if (!isApproverValid()) return false;

        List<AMTime> timeList = new ArrayList<>();
        MutableTime t = new MutableTime();
        // Begin comes before end in the time list, both formatted with formatGmt.
        t.setType("begin");
        t.setTimeValue(DisplayFormatter.formatGmt(startTime));
        timeList.add(t);

        t = new MutableTime();
        t.setType("end");
        t.setTimeValue(DisplayFormatter.formatGmt(endTime));
        timeList.add(t);
        request.setTimeList(timeList);

        FeedJson json = new FeedJson();
        List<PlaceAppointmentResponse.AppointmentPlace> places = new ArrayList<>();
        PlaceAppointmentResponse.AppointmentPlace place = new PlaceAppointmentResponse.AppointmentPlace();
        // Only the place's unique id, its label, is sent; key and value are not.
        place.setUniqueId(selectedPlace.getLabel());
        places.add(place);
        json.setSchoolPlaces(places);
        request.setJsonObject(json);

        request.setMembers(approvers);

        if (!validateContentFields(request, true, null, null, getString(R.string.place_reserve_lack_content_or_image))) return false;

        return true;
    }

    private void onStartTimePicked(DateHourMinutePicker picker) {
        Date newTime = picker.getSelectedTime();
        // An invalid choice toasts and returns without hide(), so the picker stays open for
        // another try.
        if (!isStartTimeValid(newTime)) return;

        startTime = newTime;
        showStartTimeItem.setValueText(DisplayFormatter.formatWeekTime(startTime));
        picker.hide();

        // An accepted start time clears the end time, place and approvers, since all of them
        // depend on it.
        resetFields(RESET_FIELDS_END_TIME);
    }

    /**
     * The parameter shadows the field. The time is rejected unless DateUtils.isBefore(now, time)
     * holds.
     */
    private boolean isStartTimeValid(Date startTime) {
        if (startTime == null) return false;

        if (!DateUtils.isBefore(new Date(), startTime)) {
            showLongToastRes(R.string.place_reserve_start_time_too_early);
            return false;
        }

        return true;
    }

    /**
     * First checks the time against now, then against the startTime field; with no start time set,
     * only the now check applies.
     */
    private boolean isEndTimeValid(Date endTime) {
        if (endTime == null) return false;

        if (!DateUtils.isBefore(new Date(), endTime)) {
            showLongToastRes(R.string.place_reserve_end_time_too_early);
            return false;
        } else if (startTime != null && !DateUtils.isBefore(startTime, endTime)) {
            showLongToastRes(R.string.place_reserve_end_time_early_than_start_time);
            return false;
        }

        return true;
    }

    private void onEndTimePicked(DateHourMinutePicker picker) {
        Date newTime = picker.getSelectedTime();
        if (!isEndTimeValid(newTime)) return;

        endTime = newTime;
        showEndTimeItem.setValueText(DisplayFormatter.formatWeekTime(endTime));
        picker.hide();

        // A new end time keeps the start time but clears place and approvers, since the place
        // search used the old time range.
        resetFields(RESET_FIELDS_PLACE);
    }

    private static final int RESET_FIELDS_END_TIME = 1;
    private static final int RESET_FIELDS_PLACE = 2;
    private static final int RESET_FIELDS_APPROVER = 3;
    /**
     * Each case falls through to the later ones, so a lower value clears more. For example, 2
     * clears place and approvers but keeps the end time, and 1 clears all three. Any other value
     * clears nothing.
     */
    private void resetFields(int resetType) {
        switch (resetType) {
            case RESET_FIELDS_END_TIME:
                endTime = null;
                showEndTimeItem.setValueText("");
            case RESET_FIELDS_PLACE: // No break here
                selectedPlace = null;
                placeItem.setValueText("");
            case RESET_FIELDS_APPROVER:
                approvers = null;
                approverItem.setValueText("");
        }
    }

    @Override
    public void onConfirm(BasePicker picker) {
        View boundView = picker.getBindView();
        // Picks the handler by comparing the bound view by identity with the two time rows; any
        // other picker goes to the parent.
        if (boundView == showStartTimeItem) {
            onStartTimePicked((DateHourMinutePicker) picker);
        } else if (boundView == showEndTimeItem) {
            onEndTimePicked((DateHourMinutePicker) picker);
        } else {
            super.onConfirm(picker);
        }
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_place_reserve;
    }
}
