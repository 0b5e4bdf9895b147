/*
 * Shows an interaction screen with a comment tab and a favor tab in a view pager.
 * onActivityCreated builds the pager adapter, links the tab layout to it and then picks the
 * starting page from initialTab. The adapter must be set before setupWithViewPager so the tabs
 * take their titles from it. Dragging or settling between pages hides the soft keyboard.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.base.TabPagerAdapter;
import com.lorrevia.cxiao.ui.view.SearchBarLayout;
import com.lorrevia.cxiao.util.UiUtils;

import java.util.ArrayList;

import lib.router.annotation.route.FragmentRoute;

@FragmentRoute(name = "fit")
public class InteractiveTabsFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
  TabLayout tabLayout;
  ViewPager viewPager;
  SearchBarLayout searchBar;

  int initialTab;

  @Override
  public int getLayoutId2() {
    return R.layout.header_tab;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // When the window takes the content background, the pager's own background is cleared.
    if (setWindowBackground(getResources().getDrawable(R.drawable.bg_content))) {
      viewPager.setBackground(null);
    }
    getTitleBar().setBackEnabled(true);
    setupTabs();
    tabLayout.setTabMode(TabLayout.MODE_FIXED);
    tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
    tabLayout.setupWithViewPager(viewPager);

    viewPager.addOnPageChangeListener(this);

    final PagerAdapter adapter = viewPager.getAdapter();
    if (adapter != null) {
      // Case 1 selects the last page and case 2 the one before it. If the adapter counts the two
      // tabs added in setupTabs, that is the favor tab and the comment tab. Any other value keeps
      // the first page.
      switch (initialTab) {
        case 1:
          viewPager.setCurrentItem(adapter.getCount() - 1);
          break;
        case 2:
          viewPager.setCurrentItem(adapter.getCount() - 2);
          break;
      }
    }
  }

  @Override
  protected int getTitleBarMode() {
    return 2;
  }

  private void setupTabs() {
    final ArrayList<Fragment> tabs = new ArrayList<>(3);
    Bundle notifyArguments = getArguments();

    Fragment commentFragment = new InteractiveCommentFragment();
    // Both child fragments receive this fragment's own arguments Bundle instance, which may be
    // null.
    commentFragment.setArguments(notifyArguments);
    tabs.add(commentFragment);

    Fragment favorFragment = new FavorListFragment();
    favorFragment.setArguments(notifyArguments);
    tabs.add(favorFragment);

    TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), tabs);
    adapter.setPageTitles(new String[]{
        getString(R.string.feed_interactive_tab_comment),
        getString(R.string.feed_interactive_tab_favor)
    });
    viewPager.setAdapter(adapter);
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {

  }

  @Override
  public void onPageScrollStateChanged(int state) {
    if (state == ViewPager.SCROLL_STATE_DRAGGING
        || state == ViewPager.SCROLL_STATE_SETTLING) {
      UiUtils.hideSoftInput(getActivity(), viewPager);
    }
  }
}
