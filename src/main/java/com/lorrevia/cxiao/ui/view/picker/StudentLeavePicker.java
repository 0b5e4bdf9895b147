/*
 * A two-wheel picker that pairs one of the upcoming days with one item from a caller-supplied
 * list, such as a teacher. Callers pass items with a LabelProvider through setItems and may set a
 * preset day and item key with setPreset before showing. Each show rebuilds the day labels, which
 * also finds the preset day's position, fills the item wheel, then sets both wheel positions and
 * syncs the selected day and item. Wheel callbacks keep those selections current for getDataString
 * and getSelectDataArr.
 */
package com.lorrevia.cxiao.ui.view.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.wheelview.Wheel3DView;
import com.lorrevia.cxiao.ui.view.wheelview.OnWheelChangedListener;
import com.lorrevia.cxiao.ui.view.wheelview.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class StudentLeavePicker extends BasePicker implements OnWheelChangedListener {
    private View topLine,
            bottomLine;

    private Wheel3DView timeWheel,
            teacherWheel;

    /**
     * A nonzero upperLimit doubles as the done flag of layoutLines, so an upper limit of 0 means
     * the lines are positioned again on every layout.
     */
    private int upperLimit,
            lowerLimit;

    // 显示时间的跨度
    private int spanDays = 183;
    // 显示的时间
    private ArrayList<Date> timeList;

    /**
     * Position of the preset day in timeList, found by formatTimeLabels, and 0 when no day
     * matches.
     */
    private int selectedIndex = 0;
    // 选中时间选项
    private Date selectedTime;

    // index -> item
    private SparseArray<Object> itemMap;
    // 选项
    private String[] itemLabels;
    // 选中条目的值
    private Object selectedValue;
    // 选中条目的key
    private String presetKey;

    // 要show标记出来的日期
    private Date presetDate;

    /**
     * The short format leaves out the year and is used for dates in the current year, and the long
     * one includes it.
     */
    private SimpleDateFormat shortDateFormat;
    private SimpleDateFormat longDateFormat;

    // 用于key自定义标签
    private LabelProvider labelProvider;

    // 标记了日期
    private boolean presetFound;

    public StudentLeavePicker(Context context) {
        super(context);
    }

    public StudentLeavePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void loadTimeList() {
        // The day list is loaded once and reused on every show.
        if (timeList == null) {
            timeList = DateUtils.getNextDays(spanDays);
        }
    }

    private void layoutLines() {
        if (upperLimit != 0)
            return;

        upperLimit = timeWheel.getUpperLimit();
        lowerLimit = timeWheel.getLowerLimit();

        // Separator lines take the time wheel's upper and lower limits as top margins.
        ViewGroup.MarginLayoutParams p = (ConstraintLayout.LayoutParams) topLine.getLayoutParams();
        p.topMargin = upperLimit;
        topLine.setLayoutParams(p);

        p = (ConstraintLayout.LayoutParams) bottomLine.getLayoutParams();
        p.topMargin = lowerLimit;
        bottomLine.setLayoutParams(p);
    }

    @Override
    protected View createContentView(ViewGroup root) {
        View v = LayoutInflater.from(context).inflate(R.layout.date_picker_teacher_time_layout, root, false);
        // This id comes from io.rong.imkit.R, and onWheelChanged must compare against the same
        // one.
        timeWheel = v.findViewById(io.rong.imkit.R.id.time);
        teacherWheel = v.findViewById(R.id.teacher_time);
        topLine = v.findViewById(R.id.top_line);
        bottomLine = v.findViewById(R.id.buttom_line);

        timeWheel.setOnWheelChangedListener(this);
        teacherWheel.setOnWheelChangedListener(this);

        // Neither wheel wraps, so wheel positions map directly to list indexes.
        timeWheel.setCyclic(false);
        teacherWheel.setCyclic(false);

        return v;
    }

    @Override
    protected void onFirstShow() {
        loadTimeList();
        // Both formats use the default locale, and E adds the day-of-week text.
        longDateFormat = new SimpleDateFormat("yyyy-M-d E");
        shortDateFormat = new SimpleDateFormat("M-d E");
    }

    @Override
    protected void onBeforeShow() {
        // formatTimeLabels must run first, because it sets selectedIndex, which refreshSelection
        // applies. The item wheel expects setItems to have been called with a non-empty list.
        timeWheel.setEntries(formatTimeLabels(timeList));
        teacherWheel.setEntries(itemLabels);
        refreshSelection();
    }

    /**
     * 得到用于显示事件的数据字符串
     */
    public String getDataString() {
        // Joins the formatted day and the item label with one space. Either part is empty when
        // nothing is selected, and the year is shown only for days outside the current year.
        String time = "";
        if (selectedTime != null) {
            Calendar before = Calendar.getInstance();
            int year = before.get(Calendar.YEAR);

            before.clear();
            before.setTime(selectedTime);

            if (year == before.get(Calendar.YEAR)) {
                time = shortDateFormat.format(selectedTime);
            } else {
                time = longDateFormat.format(selectedTime);
            }
        }

        String label = "";
        if (selectedValue != null) {
            label = labelProvider.getLabel(selectedValue);
        }
        return time + " " + label;
    }

    /**
     * 得到选择项的数组
     */
    public Object[] getSelectDataArr() {
        // Returns the selected Date and the raw item in that order, either of which may be null
        // before a show.
        return new Object[]{selectedTime, selectedValue};
    }

    /**
     * 刷新选择。
     */
    public void refreshSelection() {
        // 设置时间选中的位置
        timeWheel.setCurrentIndex(selectedIndex);

        // 设置老师选择的位置
        int selectedPosition = 0;
        // Without a preset key, or with no items, the first item is selected.
        if (!isBlank(presetKey) && itemMap != null && itemMap.size() > 0) {
            // 找到key匹配的位置
            int len = itemMap.size();
            for (int i = 0; i < len; i++) {
                // The loop does not stop at a match, so the last item whose key equals presetKey
                // wins.
                if (labelProvider.getKey(itemMap.valueAt(i)).equals(presetKey)) {
                    selectedPosition = i;
                }
            }
            // The key is used once, so a later refresh without a new preset falls back to the
            // first item.
            presetKey = null;
        }
        teacherWheel.setCurrentIndex(selectedPosition);
        // 同步选择的值
        selectedTime = timeList.get(selectedIndex);
        selectedValue = itemMap.valueAt(selectedPosition);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        layoutLines();
    }

    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        int id = wheel.getId();
        if (io.rong.imkit.R.id.time == id) {
            // Wheel entries come from timeList in order, so a position is a timeList index.
            selectedTime = timeList.get(newValue);
        } else if (R.id.teacher_time == id) {
            // itemMap keys run 0 to n-1 in insertion order, so valueAt(position) is the item at
            // that position.
            selectedValue = itemMap.valueAt(newValue);
        }
    }

    /**
     * Nothing to refresh: the two wheels are independent and selections are recorded in
     * onWheelChanged.
     */
    @Override
    public void onWheelScrollFinished(WheelView wheel) {

    }

    public <T> void setItems(List<T> items, LabelProvider<T> provider) {
        // A null or empty list is ignored and the previous items and provider stay.
        if (items == null || items.isEmpty())
            return;
        this.labelProvider = provider;
        ArrayList<String> entries = new ArrayList<>();
        // A fresh map replaces the old one so stale items at higher positions cannot remain.
        itemMap = new SparseArray<>();
        int len = items.size();
        for (int i = 0; i < len; i++) {
            T item = items.get(i);
            entries.add(provider.getLabel(item));
            itemMap.put(i, item);
        }
        itemLabels = entries.toArray(new String[entries.size()]);
    }

    /***
     * 设置此时间选取器需要呈现的时间和老师的数据
     */
    public void setPreset(Date time, String key) {
        // Both values are used once: presetDate is cleared in formatTimeLabels and presetKey in
        // refreshSelection at the next show.
        this.presetDate = time;
        this.presetKey = key;
    }

    protected String[] formatTimeLabels(ArrayList<Date> dates) {
        final int size = dates.size();
        final String[] formattedDates = new String[size];

        Calendar before = Calendar.getInstance();
        int currentYear = before.get(Calendar.YEAR);
        // Without a preset day, today's date is marked.
        if (presetDate == null)
            presetDate = DateUtils.getNow();
        selectedIndex = 0;
        presetFound = false;
        for (int i = 0; i < size; i++) {
            Date date = dates.get(i);
            before.clear();
            before.setTime(date);
            formattedDates[i] = currentYear == before.get(Calendar.YEAR)
                    ? shortDateFormat.format(date) : longDateFormat.format(date);
            // When several days match, the last one wins; without a match, selectedIndex stays 0.
            if (DateUtils.isSameDay(before, date, presetDate)) {
                presetFound = true;
                selectedIndex = i;
            }
        }
        // Cleared so the next show marks today unless setPreset is called again.
        presetDate = null;
        return formattedDates;
    }


    /**
     * 是否是空的缺省值
     */
    public static boolean isBlank(String attrValue) {
        // Null, empty and whitespace-only strings all count as blank.
        return (attrValue == null || attrValue.trim().length() < 1);
    }

    /**
     * 用于从对象中得到label
     */
    public interface LabelProvider<T> {
        String getLabel(T item);

        String getKey(T item);
    }
}
