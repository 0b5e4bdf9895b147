/*
 * Fills a ChildrenListFragment's title and actionText from its arguments; bindViews does nothing.
 * actionText comes from the sub_title key, and either field is null when its key is absent.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import inject.args.binder.api.ArgumentBinder;

public final class ChildrenListFragmentBinder implements ArgumentBinder {
    @Override
    public void bindArguments(Object target) {
        final ChildrenListFragment finalTarget = (ChildrenListFragment) target;
        Bundle args = finalTarget.getArguments();
        String titleRawData = args.getString("title");
        finalTarget.title = titleRawData;
        String actionTextRawData = args.getString("sub_title");
        finalTarget.actionText = actionTextRawData;
    }

    @Override
    public void bindViews(Object target, Object source) {
    }
}
