/*
 * Binds AttendanceCreateFragment's time-zone row from the given view and reads no arguments.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.view.View;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.PrefItemView;

import inject.args.binder.api.ArgumentBinder;

public final class TimeAreaBinder implements ArgumentBinder {
    @Override
    public void bindViews(Object target, Object source) {
        AttendanceCreateFragment att_fragment = (AttendanceCreateFragment) target;
        View v = (View) source;
        // pref_time_zone must be a PrefItemView in the passed layout, and it is stored as
        // timeAreaItem.
        att_fragment.timeAreaItem = (PrefItemView) v.findViewById(R.id.pref_time_zone);
    }

    @Override
    public void bindArguments(Object target) {
    }
}
