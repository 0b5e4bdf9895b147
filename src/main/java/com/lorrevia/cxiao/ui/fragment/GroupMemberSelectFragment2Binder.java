/*
 * Reads the selected member list for a GroupMemberSelectFragment2 from its arguments; no views are
 * bound.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import java.util.List;
import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class GroupMemberSelectFragment2Binder implements ArgumentBinder {

    @Override
    public void bindViews(Object target, Object view) {
    }

    @Override
    public void bindArguments(Object target) {
        GroupMemberSelectFragment2 arg = (GroupMemberSelectFragment2) target;
        Bundle bundle = arg.getArguments();
        // The raw List cast is unchecked, so element types are not verified here.
        arg.selectedMembers2 = (List) IntentExtras.get(bundle, "EXTRA_MEMBER_LIST");
    }
}
