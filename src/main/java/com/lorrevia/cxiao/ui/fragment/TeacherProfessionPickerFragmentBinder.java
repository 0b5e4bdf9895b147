/*
 * Reads a profession list and an optional AGroup from a TeacherProfessionPickerFragment's
 * arguments; there are no views to bind.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import com.lorrevia.cxiao.bean.base.AGroup;
import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

import java.util.List;

public final class TeacherProfessionPickerFragmentBinder implements ArgumentBinder {

    @Override
    public void bindViews(Object target, Object view) {
    }

    @Override
    public void bindArguments(Object target) {
        TeacherProfessionPickerFragment arg = (TeacherProfessionPickerFragment) target;
        Bundle bundle = arg.getArguments();
        // professions is taken from "request_select_extra" through an unchecked raw List cast;
        // group is decoded only when "a_group" exists.
        arg.professions = (List) IntentExtras.get(bundle, "request_select_extra");
        String _A_GROUP = bundle.getString("a_group");
        if (_A_GROUP != null) {
            arg.group = (AGroup) IntentExtras.decode(_A_GROUP, bundle.getString("a_group::type"), null, null);
        }
    }
}
