/*
 * Copies the preference rows of PrefItemsFragment out of the given view into its fields, so the
 * fragment can use them without its own lookups.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.view.View;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.PrefItemView;

import inject.args.binder.api.ArgumentBinder;

/**
 * Binds six preference rows of PrefItemsFragment and reads no arguments. Each id must map to a
 * PrefItemView in that layout.
 */
public final class PrefItemsBinder implements ArgumentBinder {
    @Override
    public void bindViews(Object target, Object source) {
        PrefItemsFragment schoolInfoFragment = (PrefItemsFragment) target;
        View v = (View) source;
        schoolInfoFragment.coverItem = (PrefItemView) v.findViewById(R.id.pref_cover);
        schoolInfoFragment.nameItem = (PrefItemView) v.findViewById(R.id.pref_name);
        schoolInfoFragment.typeItem = (PrefItemView) v.findViewById(R.id.pref_type);
        schoolInfoFragment.numberItem = (PrefItemView) v.findViewById(R.id.pref_number);
        // Field names and ids do not line up one to one: areaItem comes from pref_campusName.
        schoolInfoFragment.areaItem = (PrefItemView) v.findViewById(R.id.pref_campusName);
        // historyItem is bound to the pref_history_messages row.
        schoolInfoFragment.historyItem = (PrefItemView) v.findViewById(R.id.pref_history_messages);
    }

    @Override
    public void bindArguments(Object target) {
    }
}
