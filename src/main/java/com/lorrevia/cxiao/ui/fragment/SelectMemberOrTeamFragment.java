/*
 * Two-tab picker for students and teaching classes in one group. initView() sets up the title bar,
 * links the tabs to the view pager, and then builds the pages. The member page gets a role with
 * user type "4" and the team page gets a role with is-group "1", and both get the same group.
 * Callers read the choices through getSelectedMembers() and getTeams(), which delegate to the two
 * pages. Dragging or settling the pager hides the soft keyboard.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.model.entity.IdentityRole;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.base.TabPagerAdapter;
import com.lorrevia.cxiao.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择成员或教学班
 */
@lib.router.annotation.route.FragmentRoute(name = "ssotf")
public class SelectMemberOrTeamFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    TabLayout tabLayout;
    ViewPager viewPager;

    /**
     * Passed unchanged to both pages under "a_group".
     */
    AGroup group;

    protected TitleBarFragment memberFragment;
    protected NoTitleTeamFragment teamFragment;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The keyboard is hidden as soon as a swipe starts or the pager settles, not only when a
        // new page is selected.
        if (state == ViewPager.SCROLL_STATE_DRAGGING || state == ViewPager.SCROLL_STATE_SETTLING) {
            UiUtils.hideSoftInput(getActivity(), viewPager);
        }
    }

    public List<AGroupMember> getSelectedMembers() {
        // memberFragment and teamFragment are assigned only in setupPages(), so both accessors
        // need initView() to have run first.
        return memberFragment.getMembers();
    }

    public List<TeamSelectableFragment.TeamItem> getTeams() {
        return teamFragment.getSelectedItems();
    }

    protected void setupTabs() {
        // The tabs are linked before setupPages() sets the adapter; setupWithViewPager follows
        // later adapter changes, so the page titles still appear.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_select_member_or_team;
    }

    protected void setupToolbar() {
        getTitleBar().setBackVisible(true);
    }

    protected void initView() {
        setupToolbar();
        setupTabs();
        setupPages();
    }

    protected void setupPages() {
        // Page order fixes tab order: index 0 holds students and index 1 holds teaching classes,
        // matching the title array below.
        List<androidx.fragment.app.Fragment> fragments = new ArrayList<>(2);
        //学生
        memberFragment = new TitleBarFragment();
        Bundle args = new Bundle();
        IdentityRole role = new IdentityRole();
        role.setUserType("4");
        lib.args.extras.codec.IntentExtras.put(args, "a_group", group);
        lib.args.extras.codec.IntentExtras.put(args, "role", role);
        memberFragment.setArguments(args);
        fragments.add(memberFragment);

        //教学班
        teamFragment = new NoTitleTeamFragment();
        Bundle args2 = new Bundle();
        IdentityRole role2 = new IdentityRole();
        role2.setIsGroup("1");
        lib.args.extras.codec.IntentExtras.put(args2, "a_group", group);
        lib.args.extras.codec.IntentExtras.put(args2, "role", role2);
        teamFragment.setArguments(args2);
        fragments.add(teamFragment);

        // The child fragment manager makes the two pages belong to this fragment.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
        pagerAdapter.setPageTitles(new String[]{getString(R.string.user_type_name_student), getString(R.string.team)});
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
    }
}
