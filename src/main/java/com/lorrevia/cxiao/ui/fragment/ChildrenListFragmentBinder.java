package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import e.n.a.a.b_2;

public final class ChildrenListFragmentBinder implements b_2 {
    @Override
    public void a(Object target) {
        final ChildrenListFragment finalTarget = (ChildrenListFragment) target;
        Bundle args = finalTarget.getArguments();
        String titleRawData = args.getString("title");
        finalTarget.title = titleRawData;
        // actionText is filled from the "sub_title" key, so callers must put the action label
        // there.
        String actionTextRawData = args.getString("sub_title");
        finalTarget.actionText = actionTextRawData;
    }

    @Override
    public void a(Object target, Object source) {
    }
}
