/*
 * Restores the AGroup a GroupDirectoryFragment was opened for. No views are bound.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import com.lorrevia.cxiao.bean.base.AGroup;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class GroupDirectoryFragmentBinder implements ArgumentBinder {
    @Override
    public void bindArguments(Object target) {
        final GroupDirectoryFragment finalTarget = (GroupDirectoryFragment) target;

        Bundle args = finalTarget.getArguments();
        // The group arrives as an encoded string under a_group. It is decoded with its
        // a_group::type entry only when present; otherwise group keeps its prior value.
        String aGroupIsNull = args.getString("a_group");
        if (aGroupIsNull != null) {
            finalTarget.group = (AGroup) IntentExtras.decode(aGroupIsNull, args.getString("a_group::type"), null, null);
        }
    }

    @Override
    public void bindViews(Object target, Object source) {
    }
}
