/*
 * Reads an optional encoded group member and the app_range string from LeaveApplyFragment's
 * arguments; it binds no views.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import com.lorrevia.cxiao.bean.base.AGroupMember;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class GroupMemberBinder implements ArgumentBinder {
    @Override
    public void bindViews(Object target, Object source) {
    }

    @Override
    public void bindArguments(Object target) {
        LeaveApplyFragment leaveApplyFragment = (LeaveApplyFragment) target;
        Bundle _bundle = leaveApplyFragment.getArguments();
        String _text = null;
        // The member is decoded only when its text exists, using the type name under
        // a_group_member::type. Otherwise member keeps its prior value.
        if ((_text = _bundle.getString("a_group_member")) != null) {
            leaveApplyFragment.member = (AGroupMember) IntentExtras.deserialize(_text, _bundle.getString("a_group_member::type"), null, null);
        }
        // range2 is assigned whether or not a member was found, and a missing app_range gives
        // null.
        leaveApplyFragment.range2 = _bundle.getString("app_range");
    }
}
