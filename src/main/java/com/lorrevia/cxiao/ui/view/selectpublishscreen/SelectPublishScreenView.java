/*
 * Lets the user turn a publish-screen option on and pick an optional show start and end time for
 * it. Toggling the switch row shows or hides the two time rows. Tapping a time row points one
 * shared date picker, obtained through an injected PickerController, at that row and shows it. On
 * confirm, onConfirm uses the picker's bind view to decide which time to validate and store,
 * writes the formatted value into the row, and hides the picker; a rejected time shows a toast and
 * leaves the picker open. Child rows are bound in onFinishInflate, so the view must be inflated
 * from a layout holding those ids before any listener fires.
 */
package com.lorrevia.cxiao.ui.view.selectpublishscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.base.BaseActivity;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.view.picker.BasePicker;
import com.lorrevia.cxiao.ui.view.picker.DateHourMinutePicker;
import com.lorrevia.cxiao.ui.view.picker.PickerCallback;
import com.lorrevia.cxiao.util.DateUtils;
import com.lorrevia.cxiao.util.DisplayFormatter;
import com.lorrevia.cxiao.util.UiUtils;

import java.util.Date;

public class SelectPublishScreenView extends LinearLayout
        implements PrefItemView.OnItemCheckListener, View.OnClickListener, PickerCallback {

    /**
     * Supplied by the host through setPickerAction; the view never creates a picker itself, and
     * isCallbackEnabled decides whether setupPicker registers this view as the picker's callback.
     */
    public interface PickerController {
        void show();
        void hide();
        DateHourMinutePicker get();
        boolean isCallbackEnabled();
    }

    /**
     * Last confirmed or externally set times; null means none chosen, which every validity check
     * accepts. setShowStartTime and setShowEndTime change only these fields, not the text shown in
     * the rows.
     */
    protected Date startTime;
    protected Date endTime;
    /**
     * Mirrors the switch; starts false to match the unchecked state set in initViews.
     */
    protected boolean publishScreenOn = false;

    protected PrefItemView publishSwitch;
    protected PrefItemView startTimeView;
    protected PrefItemView endTimeView;

    /**
     * May be null; each picker helper then does nothing, so tapping a time row has no effect.
     */
    private PickerController pickerController;

    public SelectPublishScreenView(Context context) {
        super(context);
    }

    public SelectPublishScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectPublishScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void notifyLayoutChanged() {
        UiUtils.cancelPendingInput(SelectPublishScreenView.this);
    }

    @Override
    public void onItemChecked(PrefItemView itemView, View contentView, boolean checked) {
        // Hiding the rows keeps startTime and endTime, so turning the switch back on shows them
        // again, and isRangeValid still checks them while the switch is off.
        publishScreenOn = checked;
        startTimeView.setVisibility(checked ? View.VISIBLE : View.GONE);
        endTimeView.setVisibility(checked ? View.VISIBLE : View.GONE);
        notifyLayoutChanged();
    }

    protected void initViews() {
        publishSwitch = (PrefItemView) findViewById(R.id.publish_screen_switch);
        startTimeView = (PrefItemView) findViewById(R.id.optional_show_start_time);
        endTimeView = (PrefItemView) findViewById(R.id.optional_show_end_time);

        publishSwitch
                .setKeyText(R.string.select_publish_screen_switch_title)
                .setArrowVisible(false)
                .setChecked(false, false)
                .setOnItemCheckListener(this);

        // The default text stays until a time is confirmed through the picker.
        startTimeView
                .setKeyText(R.string.publish_feed_show_start_time)
                .setArrowVisible(true)
                .setValueText(getContext().getString(R.string.publish_feed_show_start_time_default_value))
                .setItemClickListener(this);

        endTimeView
                .setKeyText(R.string.publish_feed_show_end_time)
                .setArrowVisible(true)
                .setValueText(getContext().getString(R.string.publish_feed_show_end_time_default_value))
                .setItemClickListener(this);
    }

    public boolean isPublishScreenOn() {
        return publishScreenOn;
    }

    protected void showEndTimePicker() {
        setupPicker(false);
        showPicker();
    }

    protected void showPicker() {
        if (pickerController != null) {
            pickerController.show();
        }
    }

    protected void showStartTimePicker() {
        setupPicker(true);
        showPicker();
    }

    protected DateHourMinutePicker getDatePicker() {
        if (pickerController != null) {
            return pickerController.get();
        }
        return null;
    }

    public Date getShowEndTime() {
        return endTime;
    }

    public PrefItemView getShowEndTimeView() {
        return endTimeView;
    }

    public Date getShowStartTime() {
        return startTime;
    }

    public PrefItemView getShowStartTimeView() {
        return startTimeView;
    }

    @Override
    public void onClick(View v) {
        // Only the two time rows register this listener; any other id is ignored.
        if (v.getId() == R.id.optional_show_start_time) {
            showStartTimePicker();
        } else if (v.getId() == R.id.optional_show_end_time) {
            showEndTimePicker();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Should be set before a time row is tapped; it can be replaced or set to null at any time,
     * and later picker calls use whatever is current.
     */
    public void setPickerAction(PickerController ac) {
        this.pickerController = ac;
    }

    public void setShowEndTime(Date date) {
        this.endTime = date;
    }

    public void setShowStartTime(Date date) {
        this.startTime = date;
    }

    /**
     * One picker serves both rows. The bind view set here is how onConfirm later tells which field
     * to write. The callback is attached only when the controller allows it; otherwise this view's
     * onConfirm is not reached through this setup.
     */
    protected void setupPicker(boolean isStartTime) {
        // Both the controller and its picker must exist for anything to be configured; showPicker
        // checks only the controller, so it can still show a picker that was not set up here.
        final DateHourMinutePicker datePicker = getDatePicker();
        if (pickerController != null && datePicker != null) {
            if (pickerController.isCallbackEnabled()) {
                datePicker.setCallback(this);
            }
            if (isStartTime) {
                datePicker.setTheDate(startTime);
                datePicker.setTitle(getContext().getString(R.string.publish_feed_show_start_time));
                datePicker.setBindView(startTimeView);
            } else {
                // With no end time yet, the picker opens at the start time; if both are null,
                // setTheDate receives null.
                if (endTime != null) {
                    datePicker.setTheDate(endTime);
                } else {
                    datePicker.setTheDate(startTime);
                }
                datePicker.setTitle(getContext().getString(R.string.publish_feed_show_end_time));
                datePicker.setBindView(endTimeView);

            }
        }
    }

    protected void hidePicker() {
        if (pickerController != null) {
            pickerController.hide();
        }
    }

    @Override
    public void onConfirm(BasePicker picker) {
        // The time is read from getDatePicker() rather than from the picker argument, while the
        // argument's bind view, set in setupPicker, picks the field by identity.
        if (getDatePicker() == null) {
            return;
        }
        Date theDate = getDatePicker().getSelectedTime();
        if (picker.getBindView() == startTimeView) {
            // A rejected start time returns before hidePicker, so the picker stays open for
            // another choice. Accepting a new start does not recheck an existing end time;
            // isRangeValid does the combined check.
            if (!isStartTimeValid(theDate, true)) {
                return;
            }
            startTime = theDate;
            startTimeView.setValueText(DisplayFormatter.formatDateTime(startTime));

        } else if (picker.getBindView() == endTimeView) {
            if (!isEndTimeValid(theDate, true)) {
                return;
            }
            endTime = theDate;
            endTimeView.setValueText(DisplayFormatter.formatDateTime(endTime));
        }
        // Also reached when the bind view is neither row; then no field changes.
        hidePicker();
    }

    /**
     * A null end time passes. Otherwise it is rejected first if DateUtils.isBefore(now, endTime)
     * is false, then if a start time exists and isBefore(startTime, endTime) is false, so at most
     * one message is shown per call. The comparison uses the startTime field, not a pending
     * choice.
     */
    public boolean isEndTimeValid(Date endTime, boolean showMessage) {
        if (endTime != null) {
            if (!DateUtils.isBefore(new Date(), endTime)) {
                if (showMessage) {
                    showMessageRes(R.string.publish_feed_show_end_time_is_passed);
                }
                return false;
            }

            if (startTime != null && !DateUtils.isBefore(startTime, endTime)) {
                if (showMessage) {
                    showMessageRes(R.string.publish_feed_show_end_time_is_earlier);
                }
                return false;
            }
        }
        return true;
    }

    @Override
    public void onCancel(BasePicker picker) {
        hidePicker();
    }

    /**
     * A null start passes; otherwise it must satisfy isBefore(now, startTime). No check against
     * endTime is made here.
     */
    public boolean isStartTimeValid(Date startTime, boolean showMessage) {
        if (startTime != null && !DateUtils.isBefore(new Date(), startTime)) {
            if (showMessage) {
                showMessageRes(R.string.publish_feed_show_start_time_is_passed);
            }
            return false;
        }
        return true;
    }

    protected void showMessageRes(int msgId) {
        showMessage(getContext().getString(msgId));
    }

    protected void showMessage(String msg) {
        final Context context = getContext();
        // Inside a BaseActivity the activity's own long toast is used; any other context gets a
        // long toast centred on screen.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showLongToast(msg);
        } else {
            Toast toast = Toast.makeText(getContext(), msg, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * The && short-circuits: an invalid start returns false without checking the end, so alert
     * shows one message at most. Both times null gives true.
     */
    public boolean isRangeValid(boolean alert) {
        return isStartTimeValid(startTime, alert) && isEndTimeValid(endTime, alert);
    }
}
