package com.lorrevia.cxiao.ui.view;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import b.k.a.C;
import b.k.a.z;

import b.k.a.h_2;

import com.google.android.material.tabs.TabLayout;

/**
 * Refreshes the pager item matching the tab when that item is Refreshable. The other two callbacks
 * do nothing.
 */
public class PagerTabListener implements TabLayout.c_2 {
    protected final ViewPager viewPager;

    public PagerTabListener(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    private void refreshFragment(h_2 item) {
        // Only items that report isAdded are refreshed.
        if (item instanceof Refreshable && item.isAdded()) {
            ((Refreshable) item).refresh();
        }
    }

    @Override
    public void c(TabLayout.f_2 tab) {
        PagerAdapter adapter = viewPager.getAdapter();
        // With no adapter set there is nothing to refresh.
        if (adapter == null) {
            return;
        }
        // Adapters of any other type are ignored.
        if (adapter instanceof z) {
            refreshFragment(((z) adapter).getItem(tab.c()));
        } else if (adapter instanceof C) {
            refreshFragment(((C) adapter).getItem(tab.c()));
        }
    }

    @Override
    public void a(TabLayout.f_2 tab) {

    }

    @Override
    public void b(TabLayout.f_2 tab) {

    }
}
