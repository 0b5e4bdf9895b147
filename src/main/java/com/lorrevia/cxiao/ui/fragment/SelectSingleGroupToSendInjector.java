/*
 * Copies two string arguments into SelectSingleGroupToSendFragment: appType from "app_type" and
 * title from "EXTRA_TITLE", each null when its key is absent. No views are bound.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import inject.args.binder.api.ArgumentBinder;

public final class SelectSingleGroupToSendInjector implements ArgumentBinder {

    @Override
    public void bindArguments(Object object) {
        final SelectSingleGroupToSendFragment instance = (SelectSingleGroupToSendFragment) object;
        final Bundle args = instance.getArguments();
        instance.appType = args.getString("app_type");
        instance.title = args.getString("EXTRA_TITLE");
    }

    @Override
    public void bindViews(Object instance, Object extras) { }
}
