/*
 * Binds the tab strip and pager of a SelectMemberOrTeamFragment and decodes an optional AGroup
 * from its arguments.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.rel.R;
import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class SelectMemberOrTeamFragmentBinder implements ArgumentBinder {

    @Override
    public void bindViews(Object target, Object view) {
        SelectMemberOrTeamFragment arg = (SelectMemberOrTeamFragment) target;
        arg.tabLayout = (TabLayout) ((View) view).findViewById(R.id.tab_layout);
        // This method only looks the two views up; it attaches no adapter and does not link the
        // tabs to the pager.
        arg.viewPager = (ViewPager) ((View) view).findViewById(R.id.view_pager);
    }

    @Override
    public void bindArguments(Object target) {
        SelectMemberOrTeamFragment arg = (SelectMemberOrTeamFragment) target;
        Bundle bundle = arg.getArguments();
        String _A_GROUP = bundle.getString("a_group");
        // The decode uses the type name stored under "a_group::type"; without "a_group" the group
        // field is left as it was.
        if (_A_GROUP != null) {
            arg.group = (AGroup) IntentExtras.decode(_A_GROUP, bundle.getString("a_group::type"), null, null);
        }
    }
}
