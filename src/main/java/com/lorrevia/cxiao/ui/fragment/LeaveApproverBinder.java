/*
 * Binds LeaveApproverFragment's search field from the given view and reads no arguments.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.view.View;
import android.widget.EditText;

import com.lorrevia.cxiao.rel.R;

import inject.args.binder.api.ArgumentBinder;

public final class LeaveApproverBinder implements ArgumentBinder {
    @Override
    public void bindViews(Object target, Object source) {
        LeaveApproverFragment leaveApproverFragment = (LeaveApproverFragment) target;
        View v = (View) source;
        // The keyword id must be an EditText in the passed layout, or the cast throws.
        leaveApproverFragment.searchInput = (EditText) v.findViewById(R.id.keyword);
    }

    @Override
    public void bindArguments(Object target) {
    }
}
