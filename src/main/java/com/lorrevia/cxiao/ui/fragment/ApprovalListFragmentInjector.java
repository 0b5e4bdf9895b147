/*
 * Reads ApprovalListFragment's arguments into its fields: appType as a plain string, and group
 * decoded from the "a_group" string with its "a_group::type" entry. No views are bound.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import com.lorrevia.cxiao.bean.base.AGroup;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class ApprovalListFragmentInjector implements ArgumentBinder {

    @Override
    public void bindArguments(Object object) {
        final ApprovalListFragment instance = (ApprovalListFragment) object;
        final Bundle args = instance.getArguments();
        // Null when "app_type" is absent; the Bundle itself must be non-null, since it is used
        // without a check.
        instance.appType = args.getString("app_type");

        final String tempGroup = args.getString("a_group");
        if (tempGroup != null) {
            instance.group = (AGroup) IntentExtras.decode(
                tempGroup, args.getString("a_group::type"), null, null
            );
        }

    }

    @Override
    public void bindViews(Object instance, Object extras) {}
}
