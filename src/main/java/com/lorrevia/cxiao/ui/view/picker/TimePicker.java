/*
 * Abstract BasePicker adding only getSelectedTime; the content view, show hooks and selected value
 * come from subclasses.
 */
package com.lorrevia.cxiao.ui.view.picker;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Date;

public abstract class TimePicker extends BasePicker {
    public TimePicker(Context context) {
        super(context);
    }
    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public abstract Date getSelectedTime();
}
