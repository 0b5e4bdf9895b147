package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import e.n.a.a.b_2;

public final class GroupTypeFragmentBinder implements b_2 {
    /**
     * Fills GroupSelectFragment's title and groupType. The arguments must be set, and missing keys
     * give null.
     */
    @Override
    public void a(Object target) {
        final GroupSelectFragment finalTarget = (GroupSelectFragment) target;
        Bundle args = finalTarget.getArguments();
        String titleRawData = args.getString("title");
        finalTarget.title = titleRawData;
        String groupTypeRawData = args.getString("group_type");
        finalTarget.groupType = groupTypeRawData;
    }

    @Override
    public void a(Object target, Object source) {
    }
}
