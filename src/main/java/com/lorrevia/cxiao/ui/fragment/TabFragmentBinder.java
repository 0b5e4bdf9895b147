/*
 * Sets up an InteractiveTabsFragment. initialTab comes from the selected_tab argument, and a tab
 * strip, a pager and a search bar come from the inflated root.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.SearchBarLayout;

import inject.args.binder.api.ArgumentBinder;

public final class TabFragmentBinder implements ArgumentBinder {
    @Override
    public void bindArguments(Object target) {
        final InteractiveTabsFragment finalTarget = (InteractiveTabsFragment) target;

        Bundle args = finalTarget.getArguments();
        // initialTab is 0 when selected_tab is missing or not an int, which is the first page
        // index of a ViewPager.
        int initialTabRawData = args.getInt("selected_tab", 0);
        finalTarget.initialTab = initialTabRawData;
    }

    @Override
    public void bindViews(Object target, Object source) {
        final InteractiveTabsFragment finalTarget = (InteractiveTabsFragment) target;

        // Each cast needs the matching widget class in the layout. A missing id leaves its field
        // null.
        finalTarget.tabLayout = (TabLayout) ((View) source).findViewById(R.id.tab_layout);
        finalTarget.viewPager = (ViewPager) ((View) source).findViewById(R.id.view_pager);
        finalTarget.searchBar = (SearchBarLayout) ((View) source).findViewById(R.id.search_bar_layout);
    }
}
