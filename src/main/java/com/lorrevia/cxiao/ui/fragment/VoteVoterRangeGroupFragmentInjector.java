/*
 * Fills VoterRangeFragment from its arguments: an optional AGroup decoded from "a_group" and two
 * lists read through IntentExtras.read. No views are bound.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import com.lorrevia.cxiao.bean.base.AGroup;

import java.util.List;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class VoteVoterRangeGroupFragmentInjector implements ArgumentBinder {

    @Override
    public void bindArguments(Object object) {
        final VoterRangeFragment instance = (VoterRangeFragment) object;
        final Bundle args = instance.getArguments();
        final String tempGroup = args.getString("a_group");
        if (tempGroup != null) {
            instance.group = (AGroup) IntentExtras.decode(
                tempGroup, args.getString("a_group::type"), null, null
            );
        }

        // voters is read from EXTRA_VOTER_IDENTITY_LIST, the key VoterSelectFragment's binder uses
        // for selectedVoters, and groups from EXTRA_SELECTED_VOTER_GROUP_LIST.
        instance.voters = (List) IntentExtras.read(
            args, "EXTRA_VOTER_IDENTITY_LIST");
        instance.groups = (List) IntentExtras.read(
            args, "EXTRA_SELECTED_VOTER_GROUP_LIST");
    }

    @Override
    public void bindViews(Object instance, Object extras) {}
}
