/*
 * Fills VoterSelectFragment from its arguments: an optional AGroup into group4, then two lists
 * read through IntentExtras.read. bindViews does nothing.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import com.lorrevia.cxiao.bean.base.AGroup;

import java.util.List;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class VoteVoterRangeFragmentInjector implements ArgumentBinder {

    @Override
    public void bindArguments(Object object) {
        final VoterSelectFragment instance = (VoterSelectFragment) object;
        final Bundle args = instance.getArguments();
        final String tempGroup = args.getString("a_group");
        if (tempGroup != null) {
            instance.group4 = (AGroup) IntentExtras.decode(
                tempGroup, args.getString("a_group::type"), null, null
            );
        }

        // selectedVoters comes from EXTRA_VOTER_IDENTITY_LIST and members from
        // EXTRA_SELECTED_VOTER_LIST. Both are raw List casts, so element types are not checked
        // here.
        instance.selectedVoters = (List) IntentExtras.read(
            args, "EXTRA_VOTER_IDENTITY_LIST");
        instance.members = (List) IntentExtras.read(
            args, "EXTRA_SELECTED_VOTER_LIST");
    }

    @Override
    public void bindViews(Object instance, Object extras) {}
}
