package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.SearchBarLayout;

import e.n.a.a.b_2;
import e.n.b.a.a_2;

public final class GroupTabFragmentBinder implements b_2 {
    @Override
    public void a(Object target) {
        // Binds GroupMemberListFragment. group is decoded only when "a_group" exists, with its
        // type taken from "a_group::type".
        final GroupMemberListFragment finalTarget = (GroupMemberListFragment) target;

        Bundle args = finalTarget.getArguments();
        String aGroupIsNull = args.getString("a_group");
        if (aGroupIsNull != null) {
            finalTarget.group = (AGroup) a_2.a(aGroupIsNull, args.getString("a_group::type"), null, null);
        }
    }

    /**
     * tab_layout, view_pager and search_bar_layout must exist in the root view, or their fields
     * stay null.
     */
    @Override
    public void a(Object target, Object source) {
        final GroupMemberListFragment finalTarget = (GroupMemberListFragment) target;

        finalTarget.tabLayout = (TabLayout) ((View) source).findViewById(R.id.tab_layout);
        finalTarget.viewPager = (ViewPager) ((View) source).findViewById(R.id.view_pager);
        finalTarget.searchBar = (SearchBarLayout) ((View) source).findViewById(R.id.search_bar_layout);
    }
}
