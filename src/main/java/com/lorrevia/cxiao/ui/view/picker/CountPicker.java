/*
 * Offers a number on one wheel of whole numbers, or in mode 2 on a whole-number wheel plus a wheel
 * of tenths. setRange, setReverse, setUIMode and setSelecteValue only store settings. onBeforeShow
 * turns them into wheel entries, constraint sets and wheel positions. setUIMode needs the views
 * from createContentView and takes effect only once. The number wheel receives entries only after
 * a range has been set. Wheel callbacks keep currentValue, or integerText and decimalText, and
 * getCurrentDate returns them as a float.
 */
package com.lorrevia.cxiao.ui.view.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.wheelview.OnWheelChangedListener;
import com.lorrevia.cxiao.ui.view.wheelview.Wheel3DView;
import com.lorrevia.cxiao.ui.view.wheelview.WheelView;

import java.math.BigDecimal;

public class CountPicker extends BasePicker implements OnWheelChangedListener {
    private Wheel3DView numberWheel;
    private Wheel3DView decimalWheel;

    private String[] numberEntries;
    private String[] decimalEntries;

    private ConstraintLayout rootLayout;
    private View topLine;
    private View bottomLine;

    private int topLimit;
    private int bottomLimit;

    /**
     * -1 means no preset value, so a request for exactly -1 is treated as none.
     */
    private float pendingValue = -1f;
    /**
     * false lists from maxValue down to minValue; true lists from minValue up.
     */
    private boolean reverse = false;

    private int currentValue;
    private int maxValue;
    private int minValue;

    private String integerPart = "";
    /**
     * In mode 2, holds the integer entry text, which can carry a "+" such as "+2". getCurrentDate
     * joins it with decimalText.
     */
    private String integerText = "";
    /**
     * Text such as ".5". After splitIntegerAndDecimal it briefly holds the bare digit, until
     * onBeforeShow adds the dot.
     */
    private String decimalText = "";

    // 1: 只有整数 wheel；2: 整数 wheel 加小数 wheel
    private int uiMode = 1;

    /**
     * Set by the first setUIMode call, which locks the mode.
     */
    private boolean uiModeSet;
    /**
     * Set by setRange. Only then does onBeforeShow rebuild the number entries and load them into
     * the wheel.
     */
    private boolean needsEntriesReload = false;

    private ConstraintSet singleModeConstraints;
    private ConstraintSet decimalModeConstraints;


    // 获取小数部分 .0 到 .9 的 entries
    private String[] getDecimalDate() {
        // Ten fixed texts from ".0" to ".9", so a decimal wheel index equals the digit after the
        // point.
        String[] entries = new String[10];
        int length = entries.length;

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            entries[i] = builder.delete(0, builder.length()).append(".").append(i).toString();
        }

        return entries;
    }

    private String[] getEntry2String() {
        // One entry per integer in the range. For max 3 and min -1, not reversed, this gives
        // "3","2","1","0","-1", and mode 2 gives "+3","+2","+1","0","-1". max must not be below
        // min - 1, or the array size is negative.
        int length = maxValue - minValue + 1;
        StringBuilder builder = new StringBuilder();
        String[] entries = new String[length];

        int value = reverse ? minValue : maxValue;
        for (int i = 0; i < length; i++) {
            if (2 == uiMode && value > 0) {
                entries[i] = builder.delete(0, builder.length()).append("+").append(value).toString();
            } else {
                entries[i] = String.valueOf(value);
            }

            if (reverse) {
                value++;
            } else {
                value--;
            }
        }

        return entries;
    }

    public CountPicker(Context context) {
        super(context);
    }

    public CountPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The upper bound comes first. The entries are built at the next onBeforeShow, not here.
     */
    public void setRange(int high, int low) {
        maxValue = high;
        minValue = low;
        needsEntriesReload = true;
    }

    private int findPendingIndex() {
        // Truncates the preset toward zero and looks for its plain text, so 2.9 matches "2". A
        // value outside the range returns -1. Mode-2 entries with "+" never match, so this serves
        // mode 1 only.
        String value = String.valueOf((int) pendingValue);

        int length = numberEntries.length;
        for (int i = 0; i < length; i++) {
            if (value.equals(numberEntries[i])) {
                return i;
            }
        }

        return -1;
    }

    // [int-index, deci-index]
    private int[] findIntegerIndexes() {
        // Only the first slot is filled: the second stays 0, and the decimal position comes from
        // decimalText instead. If no entry matches, index 0 is returned.
        int[] result = {0, 0};

        int length = numberEntries.length;
        for (int i = 0; i < length; i++) {
            // 正数 entries 可能带有 "+" 前缀
            if (numberEntries[i].equals(integerText) || numberEntries[i].equals("+" + integerText)) {
                result[0] = i;
            }
        }

        return result;
    }

    private void applyTopMargins() {
        // Moves the lines to the number wheel's upper and lower limits. It is skipped once a
        // nonzero upper limit has been stored.
        if (topLimit != 0) return;

        topLimit = numberWheel.getUpperLimit();
        bottomLimit = numberWheel.getLowerLimit();

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) topLine.getLayoutParams();
        lp.topMargin = topLimit;
        topLine.setLayoutParams(lp);

        lp = (ConstraintLayout.LayoutParams) bottomLine.getLayoutParams();

        lp.topMargin = bottomLimit;
        bottomLine.setLayoutParams(lp);

    }

    @Override
    protected View createContentView(ViewGroup parent) {
        rootLayout = (ConstraintLayout) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.picker_base_count, parent, false);
        numberWheel = rootLayout.findViewById(R.id.number_wheel_view);

        topLine = rootLayout.findViewById(R.id.top_line);
        bottomLine = rootLayout.findViewById(R.id.buttom_line);

        // Both sets start empty and are filled by setUIMode, which is also where the decimal wheel
        // is inflated.
        singleModeConstraints = new ConstraintSet();
        decimalModeConstraints = new ConstraintSet();

        numberWheel.setOnWheelChangedListener(this);

        return rootLayout;
    }

    @Override
    protected void onFirstShow() {
        // Builds entries from the range known at this point; they reach the wheel only in
        // onBeforeShow's reload step.
        numberEntries = getEntry2String();
    }

    @Override
    protected void onBeforeShow() {
        // The reload happens after setRange. In mode 2, both wheels get their preferred widths
        // before the constraint set is applied.
        if (needsEntriesReload) {
            needsEntriesReload = false;

            numberEntries = getEntry2String();
            numberWheel.setEntries(numberEntries);
            if (2 == uiMode) {
                decimalModeConstraints.constrainWidth(R.id.number_wheel_view, numberWheel.getPrefWidth());
                decimalModeConstraints.constrainWidth(R.id.decimal_part, decimalWheel.getPrefWidth());
            }

            decimalModeConstraints.applyTo(rootLayout);

        }

        if (pendingValue != -1f) {
            if (1 == uiMode) {
                // Mode 1: if the preset text is found, the wheel and currentValue move to it. The
                // preset is cleared either way.
                int pendingIndex = findPendingIndex();
                if (pendingIndex != -1) {
                    numberWheel.setCurrentIndex(pendingIndex);
                    currentValue = Integer.valueOf(numberEntries[pendingIndex]);
                }

                pendingValue = -1f;

            } else {
                // Mode 2 example: 2.5 splits into "2" and "5". The number wheel moves to "+2", the
                // decimal wheel moves to index 5, and decimalText becomes ".5". The preset stays
                // set in this mode, so the next show applies it again.
                splitIntegerAndDecimal(pendingValue);

                int[] indexes = findIntegerIndexes();

                numberWheel.setCurrentIndex(indexes[0]);
                decimalWheel.setCurrentIndex(Integer.valueOf(decimalText));

                if (!decimalText.startsWith(".")) {
                    decimalText = "." + decimalText;
                }

            }

        } else {
            // With no preset, the last entry is selected. That is minValue when the list descends
            // and maxValue when it is reversed; for max 3 and min -1, index 4 gives "-1".
            int index = maxValue - minValue;
            numberWheel.setCurrentIndex(index);

            if (2 == uiMode) {
                decimalWheel.setCurrentIndex(0);

                integerText = numberEntries[index];
                integerPart = "";
                decimalText = ".0";

            }

            // Integer.valueOf accepts the leading "+" of mode-2 entries.
            currentValue = Integer.valueOf(numberEntries[index]);

        }

    }

    @Override
    protected void onCancel() {
        numberWheel.setCyclic(false);
    }

    public float getCurrentDate() {
        if (1 == uiMode) {
            return currentValue;
        }

        // "+2" with ".5" parses as 2.5, and "-1" with ".5" parses as -1.5.
        return Float.valueOf(integerText + decimalText);
    }

    @Override
    public void onWheelChanged(WheelView wheel, int oldIndex, int newIndex) {
        if (1 == uiMode) {
            currentValue = Integer.valueOf(numberEntries[newIndex]);

        } else if (2 == uiMode) {
            int viewId = wheel.getId();
            if (viewId == numberWheel.getId()) {
                integerText = numberEntries[newIndex];

                Float integerFloat = Float.valueOf(integerText);

                // At either end of the range only ".0" is offered and the decimal wheel is locked,
                // so max 3 can't become 3.5. Moving away from the ends unlocks it and restores the
                // ten tenths.
                if (minValue == integerFloat.intValue() || maxValue == integerFloat.intValue()) {
                    // 如果是最小值或者最大值，小数有且只能是.0
                    decimalWheel.setEntries(".0");
                    decimalWheel.setCanScroll(false);
                    decimalText = ".0";

                } else {
                    if (!decimalWheel.isCanScroll()) {
                        decimalWheel.setCanScroll(true);
                        decimalWheel.setEntries(decimalEntries);

                    }

                }

            } else if (viewId == decimalWheel.getId()) {
                decimalText = decimalEntries[newIndex];

            }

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

    public void setReverse(boolean r) {
        // Takes effect the next time entries are built.
        reverse = r;
    }

    public void setSelecteValue(float iniValue) {
        pendingValue = iniValue;
    }

    public void setUIMode(int mode) {
        // Needs createContentView to have run first, since it uses rootLayout, numberWheel and the
        // constraint sets.
        if (uiModeSet) return;

        uiMode = mode;

        if (1 == uiMode) {
            // one wheel view picker view
            singleModeConstraints.connect(R.id.number_wheel_view, 1, 0, 1);
            singleModeConstraints.connect(R.id.number_wheel_view, 2, 0, 2);
            singleModeConstraints.constrainHeight(R.id.number_wheel_view, numberWheel.getPrefHeight());

            singleModeConstraints.applyTo(rootLayout);

        } else if (2 == mode) {
            if (null == decimalWheel) {
                // The decimal wheel comes from a ViewStub and is inflated at most once.
                ViewStub stub = rootLayout.findViewById(R.id.vsb_decimal_part);

                decimalWheel = (Wheel3DView) stub.inflate();
                decimalWheel.setOnWheelChangedListener(this);
            }

            decimalModeConstraints.setHorizontalChainStyle(rootLayout.getId(), 2);
            // Chains the number wheel and the decimal wheel side by side between the parent's
            // edges. This set is applied in onBeforeShow after a range change.
            decimalModeConstraints.addToHorizontalChain(R.id.number_wheel_view, 0, R.id.decimal_part);
            decimalModeConstraints.addToHorizontalChain(R.id.decimal_part, R.id.number_wheel_view, 0);

            if (null == decimalEntries) {
                decimalEntries = getDecimalDate();
                decimalWheel.setEntries(decimalEntries);
            }

            int height = decimalWheel.getPrefHeight();
            decimalModeConstraints.constrainHeight(R.id.number_wheel_view, height);
            decimalModeConstraints.constrainHeight(R.id.decimal_part, height);

        }

        uiModeSet = true;
    }

    /**
     * 将结果拆分为整数部分和小数点后第一位
     */
    private void splitIntegerAndDecimal(float result) {
        // Works on the decimal text from Float.toString through BigDecimal. For 2.3, 2.3 - 2 gives
        // 0.3, and in its text "0.3" the tenths digit is at index 2. Only one place is kept, so
        // 2.37 yields "2" and "3". The integer part truncates toward zero, so -1.5 yields "-1" and
        // "5".
        int integer = (int) result;
        BigDecimal subDecimal =
                new BigDecimal(Float.toString(result)).subtract(new BigDecimal(Integer.toString(integer)));
        float absDecimal = subDecimal.abs().floatValue();
        char[] floats = String.valueOf(absDecimal).toCharArray();
        char firstDecimal = floats[2];
        integerText = String.valueOf(integer);
        decimalText = String.valueOf(firstDecimal);
    }


}
