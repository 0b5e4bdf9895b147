/*
 * Fills GroupInfoBaseFragment from its arguments: an AGroup decoded from "a_group" with its type
 * entry, and two flags. It binds no views.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import com.lorrevia.cxiao.bean.base.AGroup;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class GroupInfoFragmentInjector implements ArgumentBinder {

    @Override
    public void bindArguments(Object object) {
        final GroupInfoBaseFragment instance = (GroupInfoBaseFragment) object;
        final Bundle args = instance.getArguments();

        final String tempGroup = args.getString("a_group");
        if (tempGroup != null) {
            instance.group = (AGroup) IntentExtras.decode(
                tempGroup, args.getString("a_group::type"), null, null
            );
        }

        // Both flags default to false when absent; the key EXTRA_USER_NOT_IN_GROUP sets
        // isUploading and EXTRA_JUST_SHOW_INFO sets isSaved.
        instance.isUploading = args.getBoolean("EXTRA_USER_NOT_IN_GROUP", false);
        instance.isSaved = args.getBoolean("EXTRA_JUST_SHOW_INFO", false);
    }

    @Override
    public void bindViews(Object instance, Object extras) {}
}
