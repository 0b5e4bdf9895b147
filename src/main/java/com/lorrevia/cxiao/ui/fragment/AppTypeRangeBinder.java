/*
 * Reads two strings, app_type and app_range, from MemberSelectFragment's arguments into appType
 * and appRange, and binds no views.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import inject.args.binder.api.ArgumentBinder;

public final class AppTypeRangeBinder implements ArgumentBinder {
    @Override
    public void bindViews(Object target, Object source) {
    }

    @Override
    public void bindArguments(Object target) {
        MemberSelectFragment memberSelectFragment = (MemberSelectFragment) target;
        Bundle _bundle = memberSelectFragment.getArguments();
        // Both fields are assigned on every call, so a missing key overwrites them with null.
        memberSelectFragment.appType = _bundle.getString("app_type");
        memberSelectFragment.appRange = _bundle.getString("app_range");
    }
}
