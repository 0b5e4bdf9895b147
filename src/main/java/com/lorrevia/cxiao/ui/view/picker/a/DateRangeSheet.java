/*
 * Bottom sheet hosting a DateRangePicker inflated once and kept in picker, so getPicker and
 * getContent return one instance.
 */
package com.lorrevia.cxiao.ui.view.picker.a;

import android.content.Context;
import android.view.LayoutInflater;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.picker.DateRangePicker;

public class DateRangeSheet extends BottomSheetPicker<DateRangePicker> {

    private DateRangePicker picker;

    public DateRangeSheet(Context base) {
        super(base);
    }

    /**
     * Reached from the superclass constructor; picker has no initializer, so the value set there
     * is kept.
     */
    public DateRangePicker getPicker() {
        if (picker == null) {
            LayoutInflater inflater = LayoutInflater
                    .from(getBaseContext());
            picker = (DateRangePicker) inflater.inflate(
                    R.layout.date_range_picker_layout, null);
        }
        return picker;
    }

    @Override
    protected DateRangePicker createContent() {
        return getPicker();
    }


}
