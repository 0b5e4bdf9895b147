/*
 * Binds the six preference rows of a ClassInfoFragment, each cast to PrefItemView. It has no
 * arguments to read.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.view.View;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.PrefItemView;

import inject.args.binder.api.ArgumentBinder;

public final class PrefCoverFragmentBinder implements ArgumentBinder {
    @Override
    public void bindArguments(Object target) {
    }

    @Override
    public void bindViews(Object target, Object source) {
        final ClassInfoFragment finalTarget = (ClassInfoFragment) target;
        finalTarget.coverItem = (PrefItemView) ((View) source).findViewById(R.id.pref_cover);
        finalTarget.nameItem = (PrefItemView) ((View) source).findViewById(R.id.pref_name);
        finalTarget.numberItem = (PrefItemView) ((View) source).findViewById(R.id.pref_number);
        // schoolItem uses the pref_belong id. Every other id here is also looked up by
        // GroupSettingsFragmentBinder.
        finalTarget.schoolItem = (PrefItemView) ((View) source).findViewById(R.id.pref_belong);
        finalTarget.campusItem = (PrefItemView) ((View) source).findViewById(R.id.pref_campusName);
        finalTarget.historyItem = (PrefItemView) ((View) source).findViewById(R.id.pref_history_messages);
    }
}
