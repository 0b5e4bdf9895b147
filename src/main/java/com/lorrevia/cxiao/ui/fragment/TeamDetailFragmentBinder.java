/*
 * Decodes two optional AGroup arguments of a TeamDetailFragment, one from "a_group" and one from
 * "team"; no views are bound.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import com.lorrevia.cxiao.bean.base.AGroup;
import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class TeamDetailFragmentBinder implements ArgumentBinder {

    @Override
    public void bindViews(Object target, Object view) {
    }

    @Override
    public void bindArguments(Object target) {
        TeamDetailFragment arg = (TeamDetailFragment) target;
        Bundle bundle = arg.getArguments();
        String _A_GROUP = bundle.getString("a_group");
        if (_A_GROUP != null) {
            arg.groupArg = (AGroup) IntentExtras.decode(_A_GROUP, bundle.getString("a_group::type"), null, null);
        }
        // Each group is decoded independently with its own "::type" companion key, so either, both
        // or neither may be set.
        String _TEAM = bundle.getString("team");
        if (_TEAM != null) {
            arg.teamGroup = (AGroup) IntentExtras.decode(_TEAM, bundle.getString("team::type"), null, null);
        }
    }
}
