/*
 * Prepares a GroupMemberListFragment. The a_group argument is decoded into group, and a tab strip,
 * a pager and a search bar are bound from the inflated root.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.SearchBarLayout;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class GroupTabFragmentBinder implements ArgumentBinder {
    @Override
    public void bindArguments(Object target) {
        final GroupMemberListFragment finalTarget = (GroupMemberListFragment) target;

        Bundle args = finalTarget.getArguments();
        // Decoding runs only when a_group holds a string. Without it, group keeps its prior value.
        String aGroupIsNull = args.getString("a_group");
        if (aGroupIsNull != null) {
            finalTarget.group = (AGroup) IntentExtras.decode(aGroupIsNull, args.getString("a_group::type"), null, null);
        }
    }

    @Override
    public void bindViews(Object target, Object source) {
        final GroupMemberListFragment finalTarget = (GroupMemberListFragment) target;

        // These are the same three ids and widget types that TabFragmentBinder binds for
        // InteractiveTabsFragment. A missing id leaves its field null.
        finalTarget.tabLayout = (TabLayout) ((View) source).findViewById(R.id.tab_layout);
        finalTarget.viewPager = (ViewPager) ((View) source).findViewById(R.id.view_pager);
        finalTarget.searchBar = (SearchBarLayout) ((View) source).findViewById(R.id.search_bar_layout);
    }
}
