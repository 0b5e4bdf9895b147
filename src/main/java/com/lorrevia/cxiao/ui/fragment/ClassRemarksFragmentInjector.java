/*
 * Binds ClassRemarksFragment. bindArguments reads the target id and school id strings, and
 * bindViews takes two PrefItemView rows from the inflated root.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.lorrevia.cxiao.rel.R;

import inject.args.binder.api.ArgumentBinder;

public final class ClassRemarksFragmentInjector implements ArgumentBinder {

    @Override
    public void bindArguments(Object object) {
        final ClassRemarksFragment instance = (ClassRemarksFragment) object;
        final Bundle args = instance.getArguments();
        // remarksTargetId comes from the "group_no" key.
        instance.remarksTargetId = args.getString("group_no");
        instance.schoolId = args.getString("school_id");
    }

    @Override
    public void bindViews(Object object, Object view) {
        final ClassRemarksFragment instance = (ClassRemarksFragment) object;
        final View container = (View) view;
        // lookOverItem is the view with id look_orver_remarks and remarksItem the one with id
        // class_evaluation_item; either id missing from the layout leaves its field null.
        instance.lookOverItem = (com.lorrevia.cxiao.ui.view.PrefItemView) container.findViewById(R.id.look_orver_remarks);
        instance.remarksItem = (com.lorrevia.cxiao.ui.view.PrefItemView) container.findViewById(R.id.class_evaluation_item);
    }
}
