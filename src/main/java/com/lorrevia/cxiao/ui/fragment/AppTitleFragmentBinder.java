/*
 * Fills an ItemPickerFragment's selectedName, targetId and targetType from its "title", "app_type"
 * and "school_id" arguments, and leaves views unbound.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import inject.args.binder.api.ArgumentBinder;

public final class AppTitleFragmentBinder implements ArgumentBinder {

    @Override
    public void bindArguments(Object fragment) {
        ItemPickerFragment target = (ItemPickerFragment) fragment;
        Bundle args = target.getArguments();
        target.selectedName = args.getString("title");
        // Each field takes the key on its own line, so targetId comes from "app_type" and
        // targetType from "school_id".
        target.targetId = args.getString("app_type");
        target.targetType = args.getString("school_id");
    }

    @Override
    public void bindViews(Object fragment, Object root) {
    }

}
