/*
 * Bottom sheet hosting a DateHourMinutePicker inflated from date_hour_minute_picker with no
 * parent; that layout's root must be this class, or the cast throws ClassCastException.
 */
package com.lorrevia.cxiao.ui.view.picker.a;

import android.content.Context;
import android.view.LayoutInflater;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.picker.DateHourMinutePicker;

public class DateHourMinuteSheet extends
        BottomSheetPicker<DateHourMinutePicker> {

    public DateHourMinuteSheet(Context base) {
        super(base);
    }

    @Override
    public DateHourMinutePicker createContent() {
        LayoutInflater inflater = LayoutInflater.from(getBaseContext());
        return (DateHourMinutePicker) inflater.inflate(
                R.layout.date_hour_minute_picker, null);
    }

}
