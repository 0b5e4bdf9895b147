/*
 * Binds a HomeworkCheckFragment. It stores the feed_id argument as groupNo, and takes a
 * commit-status preference row and a picker view stub from the inflated root.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.PrefItemView;

import inject.args.binder.api.ArgumentBinder;

public final class HomeworkStatusFragmentBinder implements ArgumentBinder {
    @Override
    public void bindArguments(Object target) {
        final HomeworkCheckFragment finalTarget = (HomeworkCheckFragment) target;

        Bundle args = finalTarget.getArguments();
        String groupNoRawData = args.getString("feed_id");
        finalTarget.groupNo = groupNoRawData;
    }

    @Override
    public void bindViews(Object target, Object source) {
        final HomeworkCheckFragment finalTarget = (HomeworkCheckFragment) target;

        finalTarget.commitStatusItem = (PrefItemView) ((View) source).findViewById(R.id.pref_homework_status);
        // The stub is looked up as a ViewStub, so it must still be un-inflated when this runs. An
        // inflated ViewStub removes itself from the view hierarchy.
        finalTarget.pickerStub = (ViewStub) ((View) source).findViewById(R.id.view_stub_selector);
    }
}
