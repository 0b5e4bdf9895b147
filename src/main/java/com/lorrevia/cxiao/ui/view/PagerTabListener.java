/*
 * Tab listener that acts only when the user taps the tab that is already selected. It takes the
 * fragment at that tab's position from the ViewPager's adapter and asks it to refresh. Selecting
 * and unselecting tabs does nothing here, so normal tab switching is left to other listeners.
 */
package com.lorrevia.cxiao.ui.view;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentPagerAdapter;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

public class PagerTabListener implements TabLayout.OnTabSelectedListener {
    protected final ViewPager viewPager;

    public PagerTabListener(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    private void refreshFragment(Fragment item) {
        // isAdded skips fragments not attached to an activity; if the adapter's getItem builds a
        // fresh instance, that instance is not added and no refresh happens.
        if (item instanceof Refreshable && item.isAdded()) {
            ((Refreshable) item).refresh();
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        // Only the two fragment pager adapter types are handled; any other adapter is ignored.
        if (adapter instanceof FragmentPagerAdapter) {
            refreshFragment(((FragmentPagerAdapter) adapter).getItem(tab.getPosition()));
        } else if (adapter instanceof FragmentStatePagerAdapter) {
            refreshFragment(((FragmentStatePagerAdapter) adapter).getItem(tab.getPosition()));
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }
}
