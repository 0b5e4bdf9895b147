/*
 * Shows a year, month and day picker on three wheels, where the month and day lists of the current
 * year stop at today. onFirstShow fills zero-padded month and day texts and shorter prefixes of
 * them that end at today's month and day. onBeforeShow builds the year list, and applyDateToWheels
 * then places the wheels on the preset date or on today. Wheel callbacks keep selectedDate (the
 * year), selectedMonth and selectedDay. When a scroll settles, the day list is rebuilt, and a year
 * change can also swap the month list. getSelectedDate joins the three holders into one Date.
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
import java.util.List;

public class BirthDayPicker extends BasePicker implements OnWheelChangedListener {
    protected Wheel3DView yearWheel;
    protected Wheel3DView monthWheel;
    protected Wheel3DView dayWheel;

    // 对于手机系统来说，月份从0开始计数；
    // 但对用户而言，月份计数从1起始；
    // currentYear currentMonth currentDay 为今天的年月日。
    protected String[] currentYearMonthEntries;
    /**
     * Twelve texts "01" to "12". The current-year month list is a prefix of this array, so a month
     * wheel index reads the same text from either array.
     */
    protected String[] monthEntries;
    /**
     * Texts "01" up to today's day of month, used as the day list only for the current month of
     * the current year.
     */
    protected String[] currentYearDayEntries;
    /**
     * Texts "01" to "31". Shorter day lists are copies of its first entries, so a day wheel index
     * lines up with this array.
     */
    protected String[] dayEntries;

    /**
     * Holds one-based text such as "03". Readers subtract 1 to get the zero-based month that
     * Calendar uses.
     */
    protected String selectedMonth; // 数字文本
    protected String selectedDay; // 数字文本

    protected ArrayList<Date> yearDates; // 可供选择的年份
    protected ArrayList<Date> yearRange; // 可供选择的年份,存放yearDates的初始值

    /**
     * Index into yearDates of the year that matches the preset date or today, found by
     * buildYearEntries. It keeps its earlier value if no year matches.
     */
    protected int selectedYearIndex = 0;

    protected int currentYear;
    /**
     * Zero-based, so May is 4, and the current-year month list then has currentMonth + 1 entries.
     */
    protected int currentMonth;
    protected int currentDay;

    protected Date selectedDate;
    /**
     * Set by setTheDate. buildYearEntries reads it and applyDateToWheels then clears it, so it
     * shapes only the next show.
     */
    protected Date specifiedDate;
    protected Date today; // 今天

    protected SimpleDateFormat monthDayFormat;
    protected boolean entriesSwitched = false; // 是否已切换为当前年份的 entries
    private boolean leapFebruary = false; // 用于确定2月的天数是否被修改

    // TopLine BottomLine 的 top margin 依靠 month wheel view 的
    // upper/lower limit 动态加载
    private View topLine;
    private View bottomLine;
    private int lowerLimit;
    private int upperLimit;

    public BirthDayPicker(Context context) {
        super(context);
    }

    public BirthDayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called from onLayout. Once a nonzero upper limit has been stored, later layouts return at
     * once, so the lines are only moved after the month wheel reports its limits.
     */
    private void applyTopMargins() {
        if (upperLimit != 0) return;

        upperLimit = monthWheel.getUpperLimit();
        lowerLimit = monthWheel.getLowerLimit();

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
        View root = LayoutInflater.from(context).inflate(R.layout.date_picker_birthday_content_layout, parent, false);

        yearWheel = (Wheel3DView) root.findViewById(R.id.year);
        monthWheel = (Wheel3DView) root.findViewById(R.id.month);
        dayWheel = (Wheel3DView) root.findViewById(R.id.date);

        topLine = root.findViewById(R.id.top_line);
        bottomLine = root.findViewById(R.id.buttom_line);

        yearWheel.setOnWheelChangedListener(this);
        monthWheel.setOnWheelChangedListener(this);
        dayWheel.setOnWheelChangedListener(this);

        // Only month and day wrap around; the year list stays linear.
        monthWheel.setCyclic(true);
        dayWheel.setCyclic(true);

        return root;
    }

    @Override
    protected void onFirstShow() {

        monthEntries = new String[12];
        dayEntries = new String[31];

        // 计算今天的月份天数，注意 Calendar 月份是从0开始的
        if (today == null) {
            today = DateUtils.getNow();
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.setTime(today);
            currentYear = calendar.get(Calendar.YEAR);
            currentMonth = calendar.get(Calendar.MONTH);
            currentDay = calendar.get(Calendar.DAY_OF_MONTH);

            currentYearMonthEntries = new String[currentMonth + 1];
            currentYearDayEntries = new String[currentDay];

        }

        // 计算对应 Entries 月份和天数
        StringBuilder stringBuilder = new StringBuilder();
        // One pass fills all four arrays. With currentMonth 4 and currentDay 9, the text "07" goes
        // into dayEntries, monthEntries and currentYearDayEntries, but not into
        // currentYearMonthEntries, whose last entry is "05".
        for (int i = 1; i <= 31; ++i) {
            stringBuilder.delete(0, stringBuilder.length());

            if (i < 10) {
                stringBuilder.append("0");
            }

            stringBuilder.append(i);

            if (i <= currentMonth + 1) {
                currentYearMonthEntries[i - 1] = stringBuilder.toString();
            }

            if (i < currentDay + 1) {
                currentYearDayEntries[i - 1] = stringBuilder.toString();
            }

            if (i < 13) {
                monthEntries[i - 1] = stringBuilder.toString();
            }

            dayEntries[i - 1] = stringBuilder.toString();

        }
    }

    @Override
    protected void onBeforeShow() {

        // The default year range is built only when no year list exists, and it is reused on later
        // shows.
        if (yearDates == null) {
            initYearRange();
            yearDates = yearRange;
        }

        // Must run before applyDateToWheels: it reads specifiedDate to pick selectedYearIndex, and
        // applyDateToWheels clears that field.
        String[] entries = buildYearEntries(yearDates);

        yearWheel.setEntries(entries);

        applyDateToWheels();
    }

    public Date getSelectedDate() {
        // Converts the one-based month text to a zero-based Calendar index (for example "03"
        // becomes 2) before it is passed with the day to DateUtils.setMonthAndDay.
        return DateUtils.setMonthAndDay(selectedDate, Integer.valueOf(selectedMonth) - 1, Integer.valueOf(selectedDay));
    }

    @Override
    public void onWheelChanged(WheelView wheel, int oldIndex, int newIndex) {

        // Indexes beyond the backing array are ignored. The wheels show prefixes of monthEntries
        // and dayEntries, so an index reads the matching text from the full arrays.
        if (R.id.year == wheel.getId()) {
            if (newIndex >= yearDates.size()) {
                return;
            }
            selectedDate = yearDates.get(newIndex);

        } else if (R.id.month == wheel.getId()) {
            if (newIndex >= monthEntries.length) {
                return;
            }
            selectedMonth = monthEntries[newIndex];

        } else if (R.id.date == wheel.getId()) {
            if (newIndex >= dayEntries.length) {
                return;
            }
            selectedDay = dayEntries[newIndex];

        }
    }

    @Override
    public void onWheelScrollFinished(WheelView wheel) {
        int id = wheel.getId();

        if (R.id.month == id) {
            // 选定月份，调整到选定月份的天列表；
            updateDayWheel(selectedDate, Integer.valueOf(selectedMonth) - 1);

        } else if (R.id.year == id) {
            // A new year can change February's length, and it can change whether the month list
            // must stop at today's month.
            switchDayEntries();

        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyTopMargins();
    }

    public void setTheDate(Date theDate) {
        specifiedDate = theDate;
    }

    /**
     * 根据起始日期调整初始化日期类wheels
     */
    protected void applyDateToWheels() {
        // Starts from the current-year prefix, which fits when the start date is today. A preset
        // date in another year switches to all twelve months and marks the list as not switched.
        String[] currentMonthEntries = currentYearMonthEntries;

        entriesSwitched = true;

        Date initDate = specifiedDate;

        if (initDate == null) {
            initDate = today;

        } else {
            if (DateUtils.getYear(initDate) != currentYear) {
                currentMonthEntries = monthEntries;
                entriesSwitched = false;
            }

            // The preset date is used up here, so a later show starts from today unless setTheDate
            // is called again.
            specifiedDate = null;

        }


        if (null == monthDayFormat) {
            // Created on first use and then reused. The "M d" pattern gives unpadded numbers such
            // as "3 7", which are split and parsed below.
            monthDayFormat = new SimpleDateFormat("M d");
        }

        String[] dateArray = monthDayFormat.format(initDate).split(" ");

        Integer month = Integer.valueOf(dateArray[0]);
        Integer day = Integer.valueOf(dateArray[1]);

        //wheel settings
        monthWheel.setEntries(currentMonthEntries);

        yearWheel.setCurrentIndex(selectedYearIndex);
        // Wheel indexes are zero-based, so month 3 goes to index 2 and day 7 goes to index 6.
        monthWheel.setCurrentIndex(month - 1);

        // 初始化天日历列表
        updateDayWheel(yearDates.get(selectedYearIndex), month - 1);
        dayWheel.setCurrentIndex(day - 1);

        //data-holder setting
        selectedDate = yearDates.get(selectedYearIndex);
        selectedMonth = monthEntries[month - 1]; // 对于手机系统来说，月份是从0开始的
        selectedDay = dayEntries[day - 1];

    }

    /**
     * 初始化可供选择的年份
     */
    protected void initYearRange() {
        if (null == yearRange) {
            // Asks DateUtils for a year list with the arguments 40 and 0, and keeps it for later
            // shows.
            yearRange = DateUtils.getYearDates(40, 0);
        }
    }

    // 获取可以选择的年份 entries
    private String[] buildYearEntries(List<Date> dates) {
        int length = dates.size();
        Calendar calendar = Calendar.getInstance();

        String[] entries = new String[length];

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        // The year that matches the preset date, or else today, becomes selectedYearIndex. If
        // several match, the last one wins.
        Date nowDate = specifiedDate == null ? today : specifiedDate;

        for (int i = 0; i < length; ++i) {
            Date date = dates.get(i);
            entries[i] = sdf.format(date);

            if (DateUtils.isSameYear(calendar, date, nowDate)) {
                selectedYearIndex = i;
            }

        }

        return entries;
    }

    protected void switchDayEntries() {
        int year = DateUtils.getYear(selectedDate);
        boolean yearLeap = DateUtils.isLeapYear(year);

        // Landing on a leap year with February selected rebuilds the day list for 29 days. If the
        // month list already fits this year (switched exactly when the year is the current one),
        // nothing more is needed.
        if (yearLeap && Integer.valueOf(selectedMonth) == 2) {
            // 闰年的2月有29天
            // 不需要替换 Entry ，因为正常的日期是1到31号
            leapFebruary = true;

            updateDayWheel(selectedDate, 1);

            if (entriesSwitched == (currentYear == year)) return;

        }

        // Leaving a leap year with February selected shrinks the days back. leapFebruary ensures
        // this happens only after the leap case has run.
        if (!yearLeap && leapFebruary && 2 == Integer.valueOf(selectedMonth)) {
            // 如果不是闰年，但是2月曾经是闰年被修改为闰年的2月
            // 恢复2月
            leapFebruary = false;

            updateDayWheel(selectedDate, 1);

            if (entriesSwitched == (currentYear == year)) return;

        }

        // While the current-year month prefix is showing, this restores all twelve months, keeps
        // the month index but caps it at currentMonth, and rebuilds the days.
        if (entriesSwitched) {
            entriesSwitched = false;

            // 还原数据
            int currentMonthIndex = monthWheel.getCurrentIndex();
            int currentDayIndex = dayWheel.getCurrentIndex();

            monthWheel.setEntries(monthEntries);

            // With currentMonth 4, index 6 becomes 4, while index 2 stays 2.
            monthWheel.setCurrentIndex(currentMonthIndex >= currentMonth ? currentMonth : currentMonthIndex);
            updateDayWheel(selectedDate, monthWheel.getCurrentIndex());


        } else if (currentYear == year) {
            // first switch entries to current year entries
            entriesSwitched = true;

            // Moving onto the current year swaps in the prefix that ends at today's month, so a
            // later month is pulled back. For example, November (index 10) becomes 4 when
            // currentMonth is 4.
            int currentMonthIndex = monthWheel.getCurrentIndex();
            int currentDayIndex = dayWheel.getCurrentIndex();


            monthWheel.setEntries(currentYearMonthEntries);

            monthWheel.setCurrentIndex(currentMonthIndex >= currentMonth ? currentMonth : currentMonthIndex);
            // setEntries may already have clamped the index, and then no change is reported.
            selectedMonth = monthEntries[monthWheel.getCurrentIndex()];
            updateDayWheel(selectedDate, monthWheel.getCurrentIndex());

        }

    }

    /**
     * Builds the day list for a year and a zero-based month. The current month of the current year
     * gets the prefix ending today; any other month gets the first dayCount texts of dayEntries,
     * for example 29 for a leap February. dayCount must not exceed 31, or the copy fails.
     */
    protected void updateDayWheel(Date date, int monthIndex) {

        int dayCount = DateUtils.daysInMonth(date, monthIndex);

        String[] entries;
        // 此处月份索引从0开始计算
        if (DateUtils.getYear(date) == currentYear && monthIndex == currentMonth) {
            // 当前年月
            entries = currentYearDayEntries;

        } else {
            entries = new String[dayCount];
            System.arraycopy(dayEntries, 0, entries, 0, dayCount);

        }

        int currentIndex = dayWheel.getCurrentIndex();
        dayWheel.setEntries(entries);
        // Keeps the previous day index if it still fits, otherwise moves to the last day: index 30
        // ("31") becomes "30" in a 30-day month. selectedDay then follows the entry shown.
        dayWheel.setCurrentIndex(currentIndex >= entries.length ? entries.length - 1 : currentIndex);
        selectedDay = entries[dayWheel.getCurrentIndex()];
    }

}
