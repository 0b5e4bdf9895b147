/*
 * Pager adapter over a caller-supplied fragment list with optional tab titles. Unless
 * usePagerDefault is true, destroyItem does nothing, so pages stay added. instantiateItem puts an
 * already added fragment's view back into the container without a fragment transaction.
 * setPrimaryItem records the current page, so re-instantiated pages other than it have their menu
 * and visibility hint turned off. Item ids come from HasItemId when a page implements it.
 */
package com.lorrevia.cxiao.ui.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * FragmentPagerAdapter wrapper class that support tab titles
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;

    private List<Fragment> fragments;

    private String[] titles;

    private boolean usePagerDefault;

    /**
     * The last page passed to setPrimaryItem, compared by identity in instantiateItem.
     */
    private Fragment primaryItem;

    public TabPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
    }

    public void setFragments(List<Fragment> fragments) {
        // Only replaces the list; the pager sees the change once notifyDataSetChanged is called.
        this.fragments = fragments;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Skipping the superclass call leaves the fragment added and its view in place.
        if (usePagerDefault) {
            super.destroyItem(container, position, object);
        }
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are optional; positions past the array's end give null, so with two titles
        // position 2 returns null.
        return titles != null && titles.length > position ? titles[position] : null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (usePagerDefault) {
            return super.instantiateItem(container, position);
        }
        Fragment fragment = getItem(position);

        // For an added fragment with a view, the view is re-parented only if it is detached;
        // without a view it falls back to the superclass.
        if (fragment.isAdded()) {

            if (fragment != primaryItem) {
                fragment.setMenuVisibility(false);
                fragment.setUserVisibleHint(false);
            }

            View view = fragment.getView();
            if (view != null) {
                if (view.getParent() == null) {
                    container.addView(view);
                }
                return fragment;
            }
        }

        return super.instantiateItem(container, position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // object is the value instantiateItem returned, which is always a Fragment here.
        primaryItem = (Fragment)object;
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public void setPageTitles(String[] titles) {
        this.titles = titles;
    }

    @Override
    public long getItemId(int position) {
        Fragment fragment = fragments.get(position);
        // FragmentPagerAdapter builds the fragment tag from this id, so HasItemId pages keep their
        // fragment when positions shift; other pages use the position.
        if (fragment instanceof HasItemId) {
            return ((HasItemId)fragment).getItemId();
        }
        return super.getItemId(position);
    }
}
