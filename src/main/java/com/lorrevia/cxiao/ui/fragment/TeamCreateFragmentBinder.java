/*
 * Binds the preference container, the cover and name rows and the member list of a
 * TeamCreateFragment, and reads an optional AGroup plus a team number from its arguments.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class TeamCreateFragmentBinder implements ArgumentBinder {

    @Override
    public void bindViews(Object target, Object view) {
        TeamCreateFragment arg = (TeamCreateFragment) target;
        arg.container = (LinearLayout) ((View) view).findViewById(R.id.pref_container);
        arg.coverPref = (PrefItemView) ((View) view).findViewById(R.id.pref_cover);
        arg.namePref = (PrefItemView) ((View) view).findViewById(R.id.pref_name);
        arg.memberList = (CXRecyclerView) ((View) view).findViewById(R.id.recycler_view);
    }

    @Override
    public void bindArguments(Object target) {
        TeamCreateFragment arg = (TeamCreateFragment) target;
        Bundle bundle = arg.getArguments();
        String _A_GROUP = bundle.getString("a_group");
        if (_A_GROUP != null) {
            // group5 is set only when "a_group" exists, decoded with the type name under
            // "a_group::type"; otherwise it keeps its prior value.
            arg.group5 = (AGroup) IntentExtras.decode(_A_GROUP, bundle.getString("a_group::type"), null, null);
        }
        // teamId comes from "TEAM_NO" and is null when that key is absent.
        arg.teamId = bundle.getString("TEAM_NO");
    }
}
