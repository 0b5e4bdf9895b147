/*
 * Restores SchoolColumnFragment's group from its arguments. No views are bound, so bindViews does
 * nothing.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import com.lorrevia.cxiao.bean.base.AGroup;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class GroupBinder implements ArgumentBinder {
    @Override
    public void bindViews(Object target, Object source) {
    }

    @Override
    public void bindArguments(Object target) {
        SchoolColumnFragment schoolColumnFragment = (SchoolColumnFragment) target;
        Bundle _bundle = schoolColumnFragment.getArguments();
        String _text = null;
        // The group is rebuilt from its text and the type name under a_group::type only if the
        // text is present. Otherwise the field is not touched.
        if ((_text = _bundle.getString("a_group")) != null) {
            schoolColumnFragment.group = (AGroup) IntentExtras.deserialize(_text, _bundle.getString("a_group::type"), null, null);
        }
    }
}
