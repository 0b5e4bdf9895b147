/*
 * Lets the user pick a day from a list, plus an hour and a minute, on three wheels. onFirstShow
 * builds zero-padded hour and minute texts. onBeforeShow uses the list DateUtils.getNextDays
 * builds for dayRange, unless another list was set, and labels each day. It finds the preset date
 * or today in that list, and then updateSelection positions the wheels. Wheel callbacks keep the
 * chosen day, hour and minute, which getSelectedTime merges into one Date.
 */
package com.lorrevia.cxiao.ui.view.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.wheelview.OnWheelChangedListener;
import com.lorrevia.cxiao.ui.view.wheelview.Wheel3DView;
import com.lorrevia.cxiao.ui.view.wheelview.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 选择日期、小时和分钟的 picker
 */

public class DateHourMinutePicker extends TimePicker implements OnWheelChangedListener {
    private Wheel3DView dateWheel;
    private Wheel3DView hourWheel;
    private Wheel3DView minuteWheel;

    private ArrayList<Date> defaultDateList;
    /**
     * The list shown on the date wheel: defaultDateList, or the list around today built by
     * setShowOldDateInRange.
     */
    private ArrayList<Date> dateList;

    private SimpleDateFormat timeFormat;

    /**
     * Set by setTheDate. It supplies the hour and minute only when its day is in the list, and is
     * then cleared.
     */
    private Date specifiedDate;

    private Date selectedDateValue;
    private String selectedHour;
    /**
     * Index i holds the text of i, so an hour or minute number is also its wheel index.
     */
    String[] hourEntries;
    String[] minuteEntries;
    private String selectedMinute;

    private View topLine;
    private View bottomLine;
    private int upperLimit;
    private int lowerLimit;

    // 可选日期的天数，默认 30 天
    private int dayRange = 30;

    // 设定的日期是否在可选列表内
    private boolean todayInList;

    private boolean showOldDate = false;

    /**
     * Index of the list day that matches the preset date or today. It is reset to 0 on each build,
     * where it stays if no day matches.
     */
    private int selectedDateIndex = 0;

    public DateHourMinutePicker(Context context) {
        super(context);
    }

    public DateHourMinutePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void ensureDateList() {
        // Built once from dayRange, so a later setDayRange does not change a default list that
        // already exists.
        if (null == defaultDateList) {
            defaultDateList = DateUtils.getNextDays(dayRange);
        }
    }

    private void applyTopMargins() {
        // Moves the lines to the hour wheel's limits. It is skipped once a nonzero upper limit has
        // been stored.
        if (upperLimit != 0) return;

        upperLimit = hourWheel.getUpperLimit();
        lowerLimit = hourWheel.getLowerLimit();

        // top-line 对齐 wheel view 的上限线
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) topLine.getLayoutParams();
        lp.topMargin = upperLimit;
        topLine.setLayoutParams(lp);

        // bottom-line 对齐 wheel view 的下限线
        lp = (ConstraintLayout.LayoutParams) bottomLine.getLayoutParams();

        lp.topMargin = lowerLimit;
        bottomLine.setLayoutParams(lp);

    }

    @Override
    protected View createContentView(ViewGroup parent) {
        View root = LayoutInflater.from(context).inflate(R.layout.date_hour_minute_picker_content_layout, parent, false);

        dateWheel = (Wheel3DView) root.findViewById(R.id.date_and_week);
        hourWheel = (Wheel3DView) root.findViewById(R.id.hour);
        minuteWheel = (Wheel3DView) root.findViewById(R.id.minute);

        topLine = root.findViewById(R.id.top_line);
        bottomLine = root.findViewById(R.id.buttom_line);

        dateWheel.setOnWheelChangedListener(this);
        hourWheel.setOnWheelChangedListener(this);
        minuteWheel.setOnWheelChangedListener(this);

        // Hours and minutes wrap around; the date list does not.
        hourWheel.setCyclic(true);
        minuteWheel.setCyclic(true);

        return root;
    }

    @Override
    protected void onFirstShow() {

        hourEntries = new String[24];
        minuteEntries = new String[60];

        // Two-digit 24-hour hour and minute, split on the space in updateSelection.
        timeFormat = new SimpleDateFormat("HH mm");

        StringBuilder builder = new StringBuilder();
        // One loop fills both arrays: 0 to 23 go to hours, and 0 to 59 go to minutes.
        for (int i = 0; i < 60; i++) {
            builder.delete(0, builder.length());
            if (i < 10) {
                builder.append("0");
            }
            builder.append(i);

            if (i < 24) {
                hourEntries[i] = builder.toString();
            }

            minuteEntries[i] = builder.toString();
        }
    }

    @Override
    public void onBeforeShow() {

        if (dateList == null) {
            ensureDateList();
            dateList = defaultDateList;
        }

        // Must run before updateSelection, which relies on the selectedDateIndex and todayInList
        // values it sets.
        String[] entries = buildDateEntries(dateList);

        dateWheel.setEntries(entries);
        hourWheel.setEntries(hourEntries);
        minuteWheel.setEntries(minuteEntries);

        updateSelection();

    }

    public boolean getIsShowOldDate() {
        return showOldDate;
    }

    @Override
    public Date getSelectedTime() {
        return DateUtils.setHourAndMinute(selectedDateValue, selectedHour, selectedMinute);
    }

    /**
     * Needs onFirstShow and buildDateEntries to have run first, for timeFormat and dateList.
     */
    public void updateSelection() {

        Date nowDate;

        // A preset date outside the list is ignored for the time as well: the date wheel stays at
        // index 0, the hour and minute come from now, and specifiedDate is kept.
        if (null != specifiedDate && todayInList) {
            nowDate = specifiedDate;
            specifiedDate = null;

        } else {
            // 当没有设定过 specifiedDate 或者它不在可选列表内
            nowDate = DateUtils.getNow();
        }

        String[] timeArray = timeFormat.format(nowDate).split(" ");

        Integer hour = Integer.valueOf(timeArray[0]);
        Integer minute = Integer.valueOf(timeArray[1]);

        // For example, "08 30" sets hour index 8 and minute index 30.
        hourWheel.setCurrentIndex(hour);
        minuteWheel.setCurrentIndex(minute);

        dateWheel.setCurrentIndex(selectedDateIndex);

        //data-holder setting
        selectedDateValue = dateList.get(selectedDateIndex);
        selectedHour = hourEntries[hour];
        selectedMinute = minuteEntries[minute];

    }

    @Override
    public void onWheelChanged(WheelView wheel, int oldIndex, int newIndex) {
        if (R.id.date_and_week == wheel.getId()) {
            selectedDateValue = dateList.get(newIndex);
        } else if (R.id.hour == wheel.getId()) {
            selectedHour = hourEntries[newIndex];
        } else if (R.id.minute == wheel.getId()) {
            selectedMinute = minuteEntries[newIndex];
        }
    }

    @Override
    public void onWheelScrollFinished(WheelView wheel) {

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyTopMargins();
    }

    public void setDayRange(int range) {
        // Only affects the default list if that list has not been built yet.
        dayRange = range;
    }

    public void setLineColor(int color) {
        // Needs the views from createContentView.
        topLine.setBackgroundColor(color);
        bottomLine.setBackgroundColor(color);
    }

    public void setTheDate(Date theDate) {
        specifiedDate = theDate;
    }

    public void setShowOldDate(boolean showOldDate) {
        setShowOldDateInRange(showOldDate, 30, 30);
    }

    public void setShowOldDateInRange(boolean showOldDate, int previous, int after) {

        // The surrounding list is built only when the flag turns on; turning it off restores
        // the default list.
        if (showOldDate && !this.showOldDate) {
            dateList = DateUtils.getDatesAroundToday(previous, after);

        } else {
            ensureDateList();
            if (!showOldDate) {
                dateList = defaultDateList;
            }
        }

        this.showOldDate = showOldDate;
    }

    /**
     * Labels each day with month, day and weekday text in the pattern "M月dd日 E". It marks the day
     * that matches the preset date, or today if no date is preset; if several match, the last one
     * wins.
     */
    protected String[] buildDateEntries(ArrayList<Date> dates) {
        int length = dates.size();
        String[] entries = new String[length];

        Calendar calendar = Calendar.getInstance();

        Date targetDate = specifiedDate;
        if (targetDate == null) {
            targetDate = DateUtils.getNow();
        }

        SimpleDateFormat sdf = new SimpleDateFormat("M月dd日 E");

        selectedDateIndex = 0;
        todayInList = false;

        for (int i = 0; i < length; ++i) {
            Date date = dates.get(i);
            entries[i] = sdf.format(date);

            if (DateUtils.isSameDay(calendar, date, targetDate)) {
                todayInList = true;
                selectedDateIndex = i;
            }

        }

        return entries;
    }
}
