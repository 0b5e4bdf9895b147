/*
 * A year/month/day wheel picker that only offers dates inside a min–max range. On first show it
 * checks the range, builds shared day-label arrays for months of 28 to 31 days, and maps each year
 * to its months and day labels, trimming the first and last month at the bounds. Each show applies
 * the clamped selected date, or the maximum date, by filling the year, month and day wheels in
 * that order, because each wheel's entries depend on the one before. Wheel callbacks track the
 * selected strings, and when the year or month wheel stops, the lower wheels are refilled and
 * their selection clamped.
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DateRangePicker extends TimePicker implements OnWheelChangedListener {
    private Wheel3DView yearWheel, monthWheel, dayWheel;
    private View topLine, bottomLine;
    /**
     * Set by layoutLines so the separator lines are positioned only on the first layout pass.
     */
    private boolean initialized2 = false;
    // 选择区间的日期
    private Date minDate;
    private Date maxDate;
    private Date selectedDate;
    // 缓存所有的日期数据
    private Map<String, Map<String, String[]>> monthsByYear = new HashMap<>();
    private String[] allMonths;
    /**
     * minYear is the index base in selectYear, which relies on every year from minYear to maxYear
     * being present in years.
     */
    private int minYear, maxYear;
    private String[] monthsOfMinYear;
    private String[] monthsOfMaxYear;
    /**
     * Shared label arrays keyed by month length; boundary months get copies, so these arrays are
     * never trimmed in place.
     */
    private Map<Integer, String[]> daysByMonthLength;
    private String[] years;
    // 记录当前的内容
    private String[] yearsEntries;
    private String[] monthEntries;
    private String[] dayEntries;
    /**
     * Assigned in onFirstShow only after initData, so it is still null during the first build of
     * the keys.
     */
    private NumericStringComparator comparator;

    /**
     * Year strings are plain digits, while month and day strings are two-digit, to match the map
     * keys and wheel entries.
     */
    private String selectedYear;
    private String selectedMonth;
    private String selectedDay;


    public DateRangePicker(Context context) {
        super(context);
    }

    public DateRangePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void bindViews(View v) {
        yearWheel = v.findViewById(R.id.year);
        monthWheel = v.findViewById(R.id.month);
        dayWheel = v.findViewById(R.id.date);
        topLine = v.findViewById(R.id.top_line);
        bottomLine = v.findViewById(R.id.buttom_line);
        yearWheel.setOnWheelChangedListener(this);
        monthWheel.setOnWheelChangedListener(this);
        dayWheel.setOnWheelChangedListener(this);
        // The month and day wheels wrap around, while the year wheel does not.
        monthWheel.setCyclic(true);
        dayWheel.setCyclic(true);
    }

    private void initData() {
        // The order matters: the range must be valid and daysByMonthLength must exist before
        // buildDateRanges reads them.
        validateRange();
        buildDayLists();
        buildDateRanges();
    }

    private void validateRange() {
        if (!isValidRange(minDate, maxDate)) {
            Calendar calendar = Calendar.getInstance();
            maxDate = calendar.getTime();
            // set only changes year, month and day, so the fallback minimum keeps the current time
            // of day.
            calendar.set(1970, 0, 1);
            minDate = calendar.getTime();
        }
    }

    /**
     * 得到缓存的日期数据
     */
    private void buildDateRanges() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(minDate);
        final int MIN_YEAR = calendar.get(Calendar.YEAR);
        final int MIN_MONTH = calendar.get(Calendar.MONTH);
        final int MIN_DAY = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.setTime(maxDate);
        final int MAX_YEAR = calendar.get(Calendar.YEAR);
        final int MAX_MONTH = calendar.get(Calendar.MONTH);
        final int MAX_DAY = calendar.get(Calendar.DAY_OF_MONTH);
        minYear = MIN_YEAR;
        maxYear = MAX_YEAR;
        for (int year = MIN_YEAR; year <= MAX_YEAR; year++) {
            calendar.set(Calendar.YEAR, year);
            Map<String, String[]> item = new HashMap<>();
            for (int m = 0; m < 12; m++) {
                // Boundary years keep only the months inside the range, so the month keys of those
                // years stay contiguous.
                if ((MIN_YEAR == year && m < MIN_MONTH) ||
                        (MAX_YEAR == year && m > MAX_MONTH)) {
                    continue;
                }
                // Setting day 1 first stops a large leftover day (such as the 31st) from rolling
                // the calendar into the next month before the month length is read.
                calendar.set(year, m, 1);
                int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                String[] dayString = daysByMonthLength.get(max);
                // Only lengths 28 to 31 are cached, and any other month length is rejected.
                if (dayString == null) {
                    throw new IllegalArgumentException();
                }
                item.put(formatTwoDigits(m + 1), dayString);
            }
            monthsByYear.put(intToString(year), item);
        }
        // 裁掉最小日期之前的天
        String year = intToString(MIN_YEAR);
        String month = formatTwoDigits(MIN_MONTH + 1);
        String[] dayString = monthsByYear.get(year).get(month);
        // Example: a 31-day month with MIN_DAY 15 gives baseIndex 16, so the copy holds 17 labels,
        // "15" to "31".
        int baseIndex = dayString.length - MIN_DAY;
        String[] newDayString = new String[baseIndex + 1];
        System.arraycopy(dayString, MIN_DAY - 1, newDayString, 0, newDayString.length);
        monthsByYear.get(year).put(month, newDayString);
        // 裁掉最大日期之后的天
        year = intToString(MAX_YEAR);
        month = formatTwoDigits(MAX_MONTH + 1);
        dayString = monthsByYear.get(year).get(month);
        // The last label is used rather than the array length because the min trim may already
        // have shortened the array. Example: range 5 to 20 March gives "05".."31" (27 labels)
        // after the min trim, baseIndex 31 - 20 = 11, and a copy of 16 labels, "05".."20".
        baseIndex = Integer.parseInt(dayString[dayString.length - 1]) - MAX_DAY;
        newDayString = new String[dayString.length - baseIndex];
        System.arraycopy(dayString, 0, newDayString, 0, newDayString.length);
        monthsByYear.get(year).put(month, newDayString);

        // Years and month keys are sorted, so entries and index offsets line up with the calendar
        // order.
        this.years = sortedKeys(monthsByYear.keySet());
        monthsOfMinYear = sortedKeys(monthsByYear.get(intToString(MIN_YEAR)).keySet());
        monthsOfMaxYear = sortedKeys(monthsByYear.get(intToString(MAX_YEAR)).keySet());
        // allMonths serves every year strictly between minYear and maxYear.
        allMonths = new String[12];
        for (int i = 0; i < allMonths.length; i++) {
            allMonths[i] = formatTwoDigits(i + 1);
        }
    }

    /**
     * A null comparator makes Collections.sort use natural String order, which matches numeric
     * order here only while keys have equal length.
     */
    private String[] sortedKeys(Set<String> keys) {
        List<String> keyList = new ArrayList<>(keys);
        Collections.sort(keyList, comparator);
        return keyList.toArray(new String[0]);
    }

    private void buildDayLists() {
        daysByMonthLength = new HashMap<>();
        String[] days28 = new String[28];
        String[] days29 = new String[29];
        String[] days30 = new String[30];
        String[] days31 = new String[31];
        // One pass fills all four arrays, so day i sits at index i - 1 in each of them.
        for (int day = 1; day <= 31; day++) {
            if (day <= 28)
                days28[day - 1] = formatTwoDigits(day);
            if (day <= 29)
                days29[day - 1] = formatTwoDigits(day);
            if (day <= 30)
                days30[day - 1] = formatTwoDigits(day);
            days31[day - 1] = formatTwoDigits(day);
        }
        daysByMonthLength.put(28, days28);
        daysByMonthLength.put(29, days29);
        daysByMonthLength.put(30, days30);
        daysByMonthLength.put(31, days31);
    }

    /**
     * Puts the top and bottom separator lines at the month wheel's upper and lower limits, given
     * as top margins.
     */
    private void layoutLines() {
        if (initialized2)
            return;

        initialized2 = true;

        int upperLimit = monthWheel.getUpperLimit();
        int lowerLimit = monthWheel.getLowerLimit();

        ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) topLine.getLayoutParams();
        p.topMargin = upperLimit;
        topLine.setLayoutParams(p);

        p = (ConstraintLayout.LayoutParams) bottomLine.getLayoutParams();
        p.topMargin = lowerLimit;
        bottomLine.setLayoutParams(p);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        layoutLines();
    }

    @Override
    protected View createContentView(ViewGroup root) {
        // The view is inflated without attaching it, and the base class receives it as the content
        // view.
        View v = LayoutInflater.from(context).inflate(R.layout.date_picker_birthday_content_layout, root, false);
        bindViews(v);
        return v;
    }

    @Override
    protected void onFirstShow() {
        // Builds all wheel data once before the first applyDate in onBeforeShow.
        initData();
        comparator = new NumericStringComparator();
    }

    @Override
    protected void onBeforeShow() {
        // With no selection the picker opens on maxDate, and any given selection is first clamped
        // into the range.
        if (selectedDate == null)
            applyDate(maxDate);
        else
            applyDate(clampDate(selectedDate));
    }

    @Override
    public Date getSelectedTime() {
        // Reads the three selected strings, so it needs a prior show. The time of day comes from
        // now, the month is shifted to zero-based, and the result is clamped to the range.
        int y = Integer.parseInt(selectedYear);
        int m = Integer.parseInt(selectedMonth);
        int d = Integer.parseInt(selectedDay);
        Calendar cl = Calendar.getInstance();
        cl.set(y, m - 1, d);
        return clampDate(cl.getTime());
    }

    /**
     * Day可见性
     */
    public void setDayVisibility(int visibility) {
        dayWheel.setVisibility(visibility);
    }

    /**
     * Month可见性
     */
    public void setMonthVisibility(int visibility) {
        monthWheel.setVisibility(visibility);
    }

    /**
     * Stored only, and it is clamped and applied at the next show.
     */
    public void setSelectedDate(Date date) {
        this.selectedDate = date;
    }

    public void setYearVisibility(int visibility) {
        yearWheel.setVisibility(visibility);
    }

    /**
     * A missing bound makes the range invalid, and so does a minimum not before the maximum.
     */
    private boolean isValidRange(Date min, Date max) {
        if (min == null || max == null)
            return false;
        return DateUtils.isBefore(min, max);
    }

    private void applyDate(Date currentDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        selectedYear = intToString(calendar.get(Calendar.YEAR));
        selectedMonth = formatTwoDigits(calendar.get(Calendar.MONTH) + 1);
        selectedDay = formatTwoDigits(calendar.get(Calendar.DAY_OF_MONTH));
        // The order is required: selectMonth reads selectedYear, and selectDay reads both
        // selectedYear and selectedMonth.
        selectYear(selectedYear);
        selectMonth(selectedMonth);
        selectDay(selectedDay);
    }


    private void selectYear(String year) {
        yearsEntries = years;
        yearWheel.setEntries(yearsEntries);
        // The offset is in bounds because only clamped dates reach here. Example: minYear 2020 and
        // year "2023" give index 3.
        int curPos = Integer.parseInt(year) - minYear;
        yearWheel.setCurrentIndex(curPos);
        selectedYear = years[curPos];
    }

    private void selectMonth(String month) {
        int year = Integer.parseInt(selectedYear);
        // When minYear equals maxYear, both boundary lists come from the same year, so choosing
        // the min-year list is enough.
        if (year == minYear)
            monthEntries = monthsOfMinYear;
        else if (year == maxYear)
            monthEntries = monthsOfMaxYear;
        else
            monthEntries = allMonths;
        monthWheel.setEntries(monthEntries);
        // The offset works because entries are contiguous, and it is clamped. Example: min month
        // April gives entries "04".."12", so a kept month "02" gives -2, which clamps to 0 and
        // selects "04".
        int idx = Integer.parseInt(month) - Integer.parseInt(monthEntries[0]);
        if (idx < 0)
            idx = 0;
        if (idx >= monthEntries.length)
            idx = monthEntries.length - 1;
        selectedMonth = monthEntries[idx];
        monthWheel.setCurrentIndex(idx);
    }

    private void selectDay(String day) {
        // Entries depend on both the year and the month, so this must run after they are settled.
        dayEntries = monthsByYear.get(selectedYear).get(selectedMonth);
        dayWheel.setEntries(dayEntries);
        // Example: moving from January 31 to a 28-day February gives an index of 30, clamped to
        // 27, so "28" is selected.
        int idx = Integer.parseInt(day) - Integer.parseInt(dayEntries[0]);
        if (idx < 0)
            idx = 0;
        if (idx >= dayEntries.length)
            idx = dayEntries.length - 1;
        selectedDay = dayEntries[idx];
        dayWheel.setCurrentIndex(idx);
    }

    /**
     * A null date passes through unchanged, and any other date is pulled to the nearer bound when
     * outside.
     */
    private Date clampDate(Date date) {
        if (date == null)
            return null;

        if (DateUtils.isBefore(date, minDate))
            date = minDate;
        else if (DateUtils.isBefore(maxDate, date))
            date = maxDate;
        return date;
    }

    public void setDateRange(Date min, Date max) {
        // An invalid range is ignored and the previous bounds stay. After the first show, the
        // wheel data is rebuilt for the new range.
        if (isValidRange(min, max)) {
            minDate = min;
            maxDate = max;
            if (years != null) {
                // The old map is emptied so months of years no longer in range do not remain as
                // keys.
                monthsByYear.clear();
                buildDateRanges();
            }
        }
    }

    private String formatTwoDigits(int value) {
        return String.format("%02d", value);
    }

    private String intToString(int value) {
        return String.valueOf(value);
    }

    private class NumericStringComparator implements Comparator<String> {
        @Override
        public int compare(String o1, String o2) {
            int left = Integer.parseInt(o1);
            int right = Integer.parseInt(o2);
            return left - right;
        }
    }


    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        int id = wheel.getId();
        if (id == R.id.year) {
            // Positions beyond the current entries are ignored and keep the previous selection.
            if (newValue < yearsEntries.length)
                selectedYear = yearsEntries[newValue];
        } else if (id == R.id.month) {
            if (newValue < monthEntries.length)
                selectedMonth = monthEntries[newValue];
        } else if (id == R.id.date) {
            if (newValue < dayEntries.length)
                selectedDay = dayEntries[newValue];
        }
    }


    @Override
    public void onWheelScrollFinished(WheelView wheel) {
        int id = wheel.getId();
        // A new year can change both the month list and the day list, while a new month changes
        // only the days. Each refill keeps the previous value where possible.
        if (id == R.id.year) {
            selectMonth(selectedMonth);
            selectDay(selectedDay);
        } else if (id == R.id.month) {
            selectDay(selectedDay);
        }
    }
}
