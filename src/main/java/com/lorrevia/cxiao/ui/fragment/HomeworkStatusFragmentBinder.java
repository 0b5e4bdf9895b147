package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.PrefItemView;

import e.n.a.a.b_2;

public final class HomeworkStatusFragmentBinder implements b_2 {
    @Override
    public void a(Object target) {
        final HomeworkCheckFragment finalTarget = (HomeworkCheckFragment) target;

        Bundle args = finalTarget.getArguments();
        // groupNo is filled from the "feed_id" key.
        String groupNoRawData = args.getString("feed_id");
        finalTarget.groupNo = groupNoRawData;
    }

    @Override
    public void a(Object target, Object source) {
        final HomeworkCheckFragment finalTarget = (HomeworkCheckFragment) target;

        finalTarget.commitStatusItem = (PrefItemView) ((View) source).findViewById(R.id.pref_homework_status);
        // The picker stub is stored uninflated, so its content exists only after it is inflated.
        finalTarget.pickerStub = (ViewStub) ((View) source).findViewById(R.id.view_stub_selector);
    }
}
