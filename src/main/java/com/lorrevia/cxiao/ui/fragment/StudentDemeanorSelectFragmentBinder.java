/*
 * Decodes the optional AGroup argument of a StudentDemeanorSelectFragment; the fragment has no
 * views to bind.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import com.lorrevia.cxiao.bean.base.AGroup;
import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class StudentDemeanorSelectFragmentBinder implements ArgumentBinder {

    @Override
    public void bindViews(Object target, Object view) {
    }

    @Override
    public void bindArguments(Object target) {
        StudentDemeanorSelectFragment arg = (StudentDemeanorSelectFragment) target;
        Bundle bundle = arg.getArguments();
        String _A_GROUP = bundle.getString("a_group");
        // Decoding takes both the encoded value and its type name under "a_group::type"; a missing
        // "a_group" leaves group untouched.
        if (_A_GROUP != null) {
            arg.group = (AGroup) IntentExtras.decode(_A_GROUP, bundle.getString("a_group::type"), null, null);
        }
    }
}
