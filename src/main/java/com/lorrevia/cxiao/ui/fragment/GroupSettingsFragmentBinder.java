/*
 * Looks up the nine preference rows of a GroupInfoFragment in its inflated root; it reads no
 * arguments. Each id must name a PrefItemView in the layout, or the cast throws. An id missing
 * from the layout leaves its field null.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.view.View;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.PrefItemView;

import inject.args.binder.api.ArgumentBinder;

public final class GroupSettingsFragmentBinder implements ArgumentBinder {
    @Override
    public void bindArguments(Object target) {
    }

    @Override
    public void bindViews(Object target, Object source) {
        final GroupInfoFragment finalTarget = (GroupInfoFragment) target;

        finalTarget.avatarPref = (PrefItemView) ((View) source).findViewById(R.id.pref_cover);
        finalTarget.namePref = (PrefItemView) ((View) source).findViewById(R.id.pref_name);
        finalTarget.numberPref = (PrefItemView) ((View) source).findViewById(R.id.pref_number);
        // schoolPref is read from pref_bolong, whereas PrefCoverFragmentBinder reads its school
        // row from pref_belong, so the two layouts use different ids for that row.
        finalTarget.schoolPref = (PrefItemView) ((View) source).findViewById(R.id.pref_bolong);
        finalTarget.campusPref = (PrefItemView) ((View) source).findViewById(R.id.pref_campusName);
        finalTarget.chatBanPref = (PrefItemView) ((View) source).findViewById(R.id.pref_chat_ban);
        finalTarget.disturbPref = (PrefItemView) ((View) source).findViewById(R.id.pref_disturb);
        finalTarget.mobileOpenPref = (PrefItemView) ((View) source).findViewById(R.id.pref_mobile_open);
        finalTarget.historyPref = (PrefItemView) ((View) source).findViewById(R.id.pref_history_messages);
    }
}
