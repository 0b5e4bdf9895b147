/*
 * A year/month/day wheel picker that offers no date before a current date, which defaults to now.
 * First show builds month and day labels and, from the current date, the months left in its year,
 * the days left in its month and a year list. Later shows rebuild those only when a different
 * current-date object has been set. Each show fills the year, month and day wheels from the
 * pending selection clamped to the current date, and when the year or month wheel stops, the
 * selection is rebuilt, clamped again and the lower wheels refilled.
 */
package com.lorrevia.cxiao.ui.view.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.wheelview.Wheel3DView;
import com.lorrevia.cxiao.ui.view.wheelview.OnWheelChangedListener;
import com.lorrevia.cxiao.ui.view.wheelview.WheelView;
import com.lorrevia.cxiao.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FutureDatePicker extends BasePicker implements OnWheelChangedListener {
    private Wheel3DView yearWheel, monthWheel, dayWheel;
    private View topLine, bottomLine;
    private boolean initialized3 = false;
    private int currentYear, currentMonth, currentDay;
    private Date currentDate;   // init by setCurrentDate
    /**
     * Compared by reference in onBeforeShow to tell whether setCurrentDate supplied a new object
     * since the last initDates.
     */
    private Date lastInitDate;
    private String[] monthNames, monthsOfCurrentYear; // [01, 02, ... 12]
    private String[] dayNames, daysOfCurrentMonth;
    /**
     * One Date per offered year; year labels and selection use only its year.
     */
    private List<Date> yearList;
    private String[] monthEntries;
    private String[] dayEntries;
    private SimpleDateFormat yearFormat; // "yyyy"
    /**
     * Holds the yearList entry of the selected year, and buildSelectedDate takes its year and time
     * of day from it.
     */
    private Date selectedDate;
    private String selectedMonthText;
    private String selectedDayText;
    /**
     * A null value means the picker opens on the current date.
     */
    private Date pendingSelectedDate;
    private int monthIndex;
    private int dayIndex;
    private int yearIndex;

    public FutureDatePicker(Context context) {
        super(context);
    }

    public FutureDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void updateMonths(Date date) {
        Calendar cl =  Calendar.getInstance();
        cl.setTime(date);
        int year = cl.get(Calendar.YEAR);
        int month = cl.get(Calendar.MONTH);
        if (year == currentYear) {
            monthEntries = monthsOfCurrentYear;
            // Example: current month September (8) and a November date (10) give index 2, which is
            // "11" in "09".."12". Earlier months clamp to the first entry.
            monthIndex = month - currentMonth;
            if (monthIndex < 0)
                monthIndex = 0;
        } else {
            monthEntries = monthNames;
            monthIndex = month;
        }
        selectedMonthText = monthEntries[monthIndex];
        monthWheel.setEntries(monthEntries);
        monthWheel.setCurrentIndex(monthIndex);
    }

    private void updateDays(Date date) {
        Calendar cl =  Calendar.getInstance();
        cl.setTime(date);
        int year = cl.get(Calendar.YEAR);
        int month = cl.get(Calendar.MONTH);
        int day = cl.get(Calendar.DAY_OF_MONTH);
        // Only the current year and month start at currentDay; any other month shows all its days.
        if (year == currentYear && month == currentMonth) {
            dayEntries = daysOfCurrentMonth;
            dayIndex = day - currentDay;
            if (dayIndex < 0)
                dayIndex = 0;
        } else {
            int maxDay = cl.getActualMaximum(Calendar.DAY_OF_MONTH);
            dayEntries = new String[maxDay];
            // The first maxDay labels of dayNames are copied, and the day from the calendar is
            // never above maxDay, so day - 1 is in range.
            System.arraycopy(dayNames, 0, dayEntries, 0, maxDay);
            dayIndex = day - 1;
        }
        selectedDayText = dayEntries[dayIndex];
        dayWheel.setEntries(dayEntries);
        dayWheel.setCurrentIndex(dayIndex);
    }


    /**
     * Year labels use the default locale. If no year matches the date, index 0 is shown and
     * selectedDate keeps its previous value.
     */
    private void updateYears(Date date) {
        if (yearFormat == null) {
            yearFormat =  new SimpleDateFormat("yyyy", Locale.getDefault());
        }
        List<Date> dateList = getYearList();
        int count = dateList.size();
        String[] years = new String[count];
        yearIndex = 0;
        Calendar cl = Calendar.getInstance();
        for (int i = 0; i < count; i++) {
            Date yearDate = dateList.get(i);
            years[i] = yearFormat.format(yearDate);
            if (com.lorrevia.cxiao.ui.view.picker.DateUtils.isSameYear(cl, yearDate, date)) {
                yearIndex = i;
                selectedDate = yearDate;
            }
        }
        yearWheel.setEntries(years);
        yearWheel.setCurrentIndex(yearIndex);
    }

    private List<Date> getYearList() {
        if (yearList == null)
            yearList = loadYearList();
        return yearList;
    }

    private Date buildSelectedDate() {
        Calendar cl = Calendar.getInstance();
        cl.setTime(selectedDate);
        int year = cl.get(Calendar.YEAR);
        int month = Integer.valueOf(selectedMonthText);
        // Day 1 is set before reading the month length so a large day cannot roll the calendar
        // into the next month.
        cl.set(year, month - 1, 1);
        int day = Integer.valueOf(selectedDayText);
        int maxDay = cl.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Example: year 2025, month "02" and day "31" give 28 February 2025, because the day is
        // capped at the month length.
        cl.set(Calendar.DAY_OF_MONTH, day > maxDay ? maxDay :day);
        return cl.getTime();
    }

    /**
     * Reached only while yearList is null, since initDates and setYearList otherwise provide it.
     */
    private List<Date> loadYearList() {
        return com.lorrevia.cxiao.ui.view.picker.DateUtils.getYearDates(0, 40);
    }

    /**
     * Dates equal to or after currentDate pass through unchanged.
     */
    private Date clampToCurrent(Date date) {
        if (DateUtils.isBefore(date, currentDate))
            date = currentDate;
        return date;
    }

    /**
     * Positions the separator lines once at the month wheel's upper and lower limits.
     */
    private void layoutLines() {
        if (initialized3)
            return;

        initialized3 = true;

        int upperLimit = monthWheel.getUpperLimit();
        int lowerLimit = monthWheel.getLowerLimit();

        ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) topLine.getLayoutParams();
        p.topMargin = upperLimit;
        topLine.setLayoutParams(p);

        p = (ConstraintLayout.LayoutParams) bottomLine.getLayoutParams();
        p.topMargin = lowerLimit;
        bottomLine.setLayoutParams(p);
    }

    private void initDates() {
        if (currentDate == null)
            currentDate = com.lorrevia.cxiao.ui.view.picker.DateUtils.getNow();

        Calendar cl = Calendar.getInstance();
        cl.setTime(currentDate);
        currentYear = cl.get(Calendar.YEAR);
        currentMonth = cl.get(Calendar.MONTH); // 0 --- 11
        currentDay = cl.get(Calendar.DAY_OF_MONTH);
        // 从currentMonth到11
        monthsOfCurrentYear = new String[11 - currentMonth + 1];
        for (int i = 0; i < monthsOfCurrentYear.length; i++) {
            monthsOfCurrentYear[i] = (String.format("%02d", currentMonth + i + 1));
        }
        // Example: day 28 of a 30-day month gives "28", "29" and "30".
        daysOfCurrentMonth = new String[cl.getActualMaximum(Calendar.DAY_OF_MONTH) - currentDay + 1];
        for (int i = 0; i < daysOfCurrentMonth.length; i++) {
            daysOfCurrentMonth[i] = String.format("%02d", currentDay + i);
        }
        // This replaces yearList, so a list given to setYearList lasts only until the next
        // initDates.
        this.yearList = com.lorrevia.cxiao.ui.view.picker.DateUtils.getYearDatesFrom(currentDate, 40);
        lastInitDate = currentDate;
    }

    private void setupViews(View v) {
        yearWheel = v.findViewById(R.id.year);
        monthWheel = v.findViewById(R.id.month);
        dayWheel = v.findViewById(R.id.date);
        topLine = v.findViewById(R.id.top_line);
        bottomLine = v.findViewById(R.id.buttom_line);
        yearWheel.setOnWheelChangedListener(this);
        monthWheel.setOnWheelChangedListener(this);
        dayWheel.setOnWheelChangedListener(this);
        // Month and day wheels wrap around, and the year wheel does not.
        monthWheel.setCyclic(true);
        dayWheel.setCyclic(true);
    }

    @Override
    protected View createContentView(ViewGroup root) {
        View v = LayoutInflater.from(context).inflate(R.layout.date_picker_birthday_content_layout, root, false);
        setupViews(v);
        return v;
    }

    @Override
    protected void onFirstShow() {
        // The full month and day labels must exist before any updateDays call copies from
        // dayNames.
        monthNames = new String[12];
        for (int i = 1; i <= monthNames.length; i++)
            monthNames[i - 1] = String.format("%02d", i);

        dayNames = new String[31];
        for (int i = 1; i <= dayNames.length; i++)
            dayNames[i - 1] = String.format("%02d", i);

        initDates();
    }

    @Override
    protected void onBeforeShow() {
        // currentDate被修改
        if (currentDate != lastInitDate)
            initDates();
        // pendingSelectedDate == null 表示当前日期
        Date date = pendingSelectedDate == null ? currentDate : clampToCurrent(pendingSelectedDate);
        // updateYears runs first because it sets selectedDate, which buildSelectedDate later
        // reads.
        updateYears(date);
        updateMonths(date);
        updateDays(date);
    }

    public Date getDate() {
        return buildSelectedDate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        layoutLines();
    }

    /**
     * Any non-null argument, even one equal in value, is a new object and makes the next show
     * rerun initDates.
     */
    public void setCurrentDate(Date date) {
        if (date != null)
            this.currentDate = date;
        else
            this.currentDate = com.lorrevia.cxiao.ui.view.picker.DateUtils.getNow(); // 可以重复调用
    }

    public void setSelectedDate(Date date) {
        this.pendingSelectedDate = date;
    }

    /**
     * Replaced whenever initDates runs, including on first show.
     */
    public void setYearList(List<Date> dates) {
        this.yearList = dates;
    }

    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        int id = wheel.getId();
        if (id == R.id.year) {
            // Out-of-range positions are ignored, so the previous selection is kept.
            if (newValue < yearList.size())
                selectedDate = yearList.get(newValue);
        } else if (id == R.id.month) {
            if (newValue < monthEntries.length)
                selectedMonthText = monthEntries[newValue];
        } else if (id == R.id.date) {
            if (newValue < dayEntries.length)
                selectedDayText = dayEntries[newValue];
        }
    }

    @Override
    public void onWheelScrollFinished(WheelView wheel) {
        // The rebuilt selection is clamped, so scrolling to the current year with an earlier month
        // snaps both wheels to the current month and day.
        Date date = clampToCurrent(buildSelectedDate());
        int id = wheel.getId();
        if (id == R.id.year) {
            updateMonths(date);
            updateDays(date);
        } else if (id == R.id.month) {
            updateDays(date);
        }
    }
}
