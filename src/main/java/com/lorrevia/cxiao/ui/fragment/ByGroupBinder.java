package com.lorrevia.cxiao.ui.fragment;

import android.view.View;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.PrefItemView;

import inject.args.binder.api.ArgumentBinder;

/**
 * Binds the group and app-type rows of ByGroupFragment; no arguments are read, so no bundle
 * is needed.
 */
public final class ByGroupBinder implements ArgumentBinder {
    @Override
    public void bindViews(Object target, Object source) {
        ByGroupFragment searchFeedsByFragment = (ByGroupFragment) target;
        View v = (View) source;
        searchFeedsByFragment.groupItem = (PrefItemView) v.findViewById(R.id.by_group);
        searchFeedsByFragment.appTypeItem = (PrefItemView) v.findViewById(R.id.by_app_type);
    }

    @Override
    public void bindArguments(Object target) {
    }
}
