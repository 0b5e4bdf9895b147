/*
 * Builds and validates a countdown feed from a future date chosen in a FutureDatePicker and an
 * entered title, which createFeedEntity turns into a FeedEntity carrying one time entry. A click
 * on the date row goes through onClick to showDatePicker. The picker's confirm comes back through
 * onConfirm, which hands it to onDatePicked only when its bound view is datePref, and an accepted
 * date is kept in selectedDate. The same checkDate rule runs when a date is picked and again when
 * the feed is built, so a date that has passed in the meantime is still rejected.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.lorrevia.cxiao.bean.base.AMTime;
import com.lorrevia.cxiao.feed.FeedEntity;
import com.lorrevia.cxiao.feed.MutableTime;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.view.picker.BasePicker;
import com.lorrevia.cxiao.ui.view.picker.FutureDatePicker;
import com.lorrevia.cxiao.util.DateUtils;
import com.lorrevia.cxiao.util.DisplayFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lib.router.annotation.route.FragmentRoute;

@FragmentRoute(name = "cdf")
public class CountDownFragment extends PublishFeedFragment2 {
    PrefItemView datePref;

    private Date selectedDate;

    /**
     * Returns the current moment moved one day ahead, with the time of day kept. Calendar is
     * lenient by default, so day 31 plus one rolls into the 1st of the next month.
     */
    private Date tomorrow() {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, day + 1);
        return calendar.getTime();
    }

    private void showDatePicker(View bindView) {
        FutureDatePicker picker = (FutureDatePicker) obtainPicker(R.layout.future_date_picker_layout);
        picker.setCurrentDate(tomorrow());
        // Reopening the picker shows the last accepted date. selectedDate is null until a date is
        // accepted.
        picker.setSelectedDate(selectedDate);
        picker.setBindView(bindView);
        showPicker(picker);
    }

    private void onDatePicked(BasePicker picker) {
        if (!(picker instanceof FutureDatePicker)) {
            return;
        }
        FutureDatePicker datePicker = (FutureDatePicker) picker;
        Date date = datePicker.getDate();
        // A rejected date leaves the picker open and selectedDate unchanged, so the user can pick
        // again.
        if (!checkDate(date, true)) {
            return;
        }
        picker.hide();

        selectedDate = date;
        datePref.setValueText(DisplayFormatter.formatDate(selectedDate));
    }

    /**
     * Checks run in order: common fields, then the date, then the title. The first failure stops
     * the later steps.
     */
    private boolean fillCountDown(FeedEntity feed, boolean checkInput) {
        if (!fillCommonFields(feed, checkInput)) {
            return false;
        }

        if (!checkDate(selectedDate, checkInput)) {
            return false;
        }

        // readContent signals failure with null, and its text becomes the feed content.
        String title = readContent(checkInput, null);
        if (title == null) {
            return false;
        }

        feed.setContent(title);
        return true;
    }

    @Override
    protected int getPublishMode() {
        return 2;
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_count_down;
    }

    @Override
    public void onConfirm(BasePicker picker) {
        // Pickers bound to any other view fall through to the base handling.
        if (picker.getBindView() == datePref) {
            onDatePicked(picker);
        } else {
            super.onConfirm(picker);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getTitleBar().setTitle(R.string.countdown_title)
                .setRightButton(getString(R.string.publish), this);
        datePref.setKeyText(R.string.countdown_date)
                .setValueText((CharSequence) null)
                .setArrowVisible(true).setItemClickListener(this);
        initFooter();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.pref_date) {
            showDatePicker(datePref);
        } else {
            super.onClick(view);
        }
    }

    /**
     * A null date is rejected silently unless checkInput is set. The second test calls
     * DateUtils.isBefore with the current time and the date, and when it returns false the
     * too-early toast shows whatever checkInput says.
     */
    private boolean checkDate(Date date, boolean checkInput) {
        if (date == null) {
            if (checkInput) {
                showShortToastRes(R.string.countdown_date_is_null);
            }
            return false;
        }

        if (!DateUtils.isBefore(new Date(), date)) {
            showLongToastRes(R.string.countdown_date_too_early);
            return false;
        }

        return true;
    }

    @Override
    protected FeedEntity createFeedEntity(boolean checkInput) {
        FeedEntity feed = new FeedEntity();

        if (!fillCountDown(feed, checkInput)) {
            return null;
        }

        // Exactly one time entry of type count_down is attached, holding selectedDate formatted by
        // DisplayFormatter.formatGmt. When fillCountDown fails, no entity is built at all.
        List<AMTime> times = new ArrayList<>();
        MutableTime time = new MutableTime();
        time.setType("count_down");
        time.setTimeValue(DisplayFormatter.formatGmt(selectedDate));
        times.add(time);

        feed.setTimeList(times);
        return feed;
    }
}
