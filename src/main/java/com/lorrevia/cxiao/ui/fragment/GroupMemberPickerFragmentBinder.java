/*
 * Hands a GroupMemberPickerFragment its list of group numbers and a member type taken from the
 * app_type key. No views are bound.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

import java.util.List;

public final class GroupMemberPickerFragmentBinder implements ArgumentBinder {
    @Override
    public void bindArguments(Object target) {
        final GroupMemberPickerFragment finalTarget = (GroupMemberPickerFragment) target;
        Bundle args = finalTarget.getArguments();
        // The list is fetched through IntentExtras.get rather than a Bundle getter and cast to a
        // raw List. A null result stays null, while a non-List value throws ClassCastException.
        List groupNoListRawData = (List) IntentExtras.get(args, "EXTRA_GROUP_NO_LIST");
        finalTarget.groupNoList = groupNoListRawData;
        String memberTypeRawData = args.getString("app_type");
        finalTarget.memberType = memberTypeRawData;
    }

    @Override
    public void bindViews(Object target, Object source) {
    }
}
