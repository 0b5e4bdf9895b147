/*
 * Binds ApprovalCreateFragment in two passes. bindArguments decodes the AGroup argument, and
 * bindViews, which needs the fragment's inflated root view, finds the two PrefItemView rows by id
 * and stores them in the fragment.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.rel.R;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class ApprovalFragmentInjector implements ArgumentBinder {

    @Override
    public void bindArguments(Object object) {
        final ApprovalCreateFragment instance = (ApprovalCreateFragment) object;
        final Bundle args = instance.getArguments();

        final String tempGroup = args.getString("a_group");
        // Decoding is skipped when "a_group" is absent, so group keeps whatever value the fragment
        // already held.
        if (tempGroup != null) {
            instance.group = (AGroup) IntentExtras.decode(
                tempGroup, args.getString("a_group::type"), null, null
            );
        }

    }

    @Override
    public void bindViews(Object object, Object view) {
        final ApprovalCreateFragment instance = (ApprovalCreateFragment) object;
        final View container = (View) view;
        // An id missing from the container leaves its field null.
        instance.typeItem = (com.lorrevia.cxiao.ui.view.PrefItemView) container.findViewById(R.id.pref_approval_type);
        instance.personItem = (com.lorrevia.cxiao.ui.view.PrefItemView) container.findViewById(R.id.pref_approval_person);
    }
}
