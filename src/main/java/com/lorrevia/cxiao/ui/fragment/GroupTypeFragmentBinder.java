/*
 * Gives a GroupSelectFragment its title and groupType from the title and group_type string
 * arguments, each null when absent. The arguments Bundle itself must be non-null. No views are
 * bound.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import inject.args.binder.api.ArgumentBinder;

public final class GroupTypeFragmentBinder implements ArgumentBinder {
    @Override
    public void bindArguments(Object target) {
        final GroupSelectFragment finalTarget = (GroupSelectFragment) target;
        Bundle args = finalTarget.getArguments();
        String titleRawData = args.getString("title");
        finalTarget.title = titleRawData;
        String groupTypeRawData = args.getString("group_type");
        finalTarget.groupType = groupTypeRawData;
    }

    @Override
    public void bindViews(Object target, Object source) {
    }
}
