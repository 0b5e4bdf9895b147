/*
 * onActivityCreated titles the screen and starts loading the group's members through
 * MemberListViewModel, with a ResultListObserver receiving the result. setupTabs turns a role list
 * into one pager page per non-null role, then links the tab strip to the pager. Ids issued by
 * idCounter and stored in fragmentIds let a rebuild return a page already held by the adapter
 * instead of creating a new one.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.model.entity.IdentityRole;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.base.HasItemId;
import com.lorrevia.cxiao.ui.base.TabPagerAdapter;
import com.lorrevia.cxiao.ui.view.PagerTabListener;
import com.lorrevia.cxiao.ui.view.SearchBarLayout;
import com.lorrevia.cxiao.ui.viewmodel.MemberListViewModel;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One tab per IdentityRole of `group`. Fragments are reused per role name through `fragmentIds`.
 */
@lib.router.annotation.route.FragmentRoute(name = "gmlt")
public class GroupMemberListFragment extends BaseFragment
        implements View.OnClickListener {

    TabLayout tabLayout;
    ViewPager viewPager;
    SearchBarLayout searchBar;

    AGroup group;

    private TabPagerAdapter pagerAdapter;
    /**
     * Maps a role name to the item id of the fragment created for it. A repeated name overwrites
     * the earlier id.
     */
    HashMap<String, Long> fragmentIds = new HashMap<>();
    /**
     * Incremented before each use, so the first id issued is 1.
     */
    long idCounter = 0L;

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_group_member_list_tabs;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getTitleBar().setRightVisible(true)
                .setTitle(group != null? group.getName(): "");
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Tab selection changes the pager page.
        tabLayout.addOnTabSelectedListener(new PagerTabListener(viewPager));

        // The title tolerates a null group, but loadMembers reads group.getGroupNo(), so group
        // must be non-null here.
        getViewModel(MemberListViewModel.class)
                .loadMembers(group.getGroupNo())
                .getLiveData()
                .observe(this, new ResultListObserver(this));
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * Clears the name-to-id map, so a new instance of this screen builds fresh tab fragments.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(fragmentIds != null) {
            fragmentIds.clear();
        }
    }

    /**
     * Does nothing for a null or empty list. setupWithViewPager runs only if bindTabs installed an
     * adapter, which it skips when every role is null.
     */
    void setupTabs(List<IdentityRole> tabs) {
        if(tabs == null || tabs.isEmpty()) {
            return;
        }

        bindTabs(tabs);
        if(viewPager.getAdapter() == null) {
            return;
        }
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The lists are created lazily, so roles that are all null leave fragments null, and the
     * method returns before touching the adapter. The first call creates the adapter; later calls
     * replace its fragments and titles and reassign it to the pager.
     */
    void bindTabs(List<IdentityRole> tabs) {
        ArrayList<Fragment> fragments = null;
        ArrayList<String> titles = null;
        for(IdentityRole tab: tabs) {
            if (tab == null) continue;
            if (fragments == null) {
                fragments = new ArrayList<>();
            }
            fragments.add(createTabFragment(tab));
            if (titles == null) {
                titles = new ArrayList<>();
            }
            titles.add(tab.getName());
        }

        if (fragments == null) return;

        if (pagerAdapter == null) {
            pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
        } else {
            pagerAdapter.setFragments(fragments);
        }
        pagerAdapter.setPageTitles(titles.toArray(new String[titles.size()]));
        // The titles were already copied into the array above, so clearing the local list does not
        // affect the adapter.
        titles.clear();
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Returns a page for one role, keyed by the role's name. A new page is a team list when
     * isGroup is "1" and a member tab otherwise, gets group and role as arguments, and is recorded
     * under a fresh id.
     */
    private Fragment createTabFragment(IdentityRole tab) {
        Bundle bundle = new Bundle();

        String code = tab.getName();
        // Reuse the fragment already created for this tab code, if any
        if(fragmentIds.get(code) != null && pagerAdapter != null) {
            Long id = fragmentIds.get(code);
            // Every adapter fragment is cast to HasItemId, so all pages must implement it. If no
            // page has the recorded id, the loop falls through, and a new page and id replace the
            // mapping.
            for (Fragment host : pagerAdapter.getFragments()) {
                if (id == ((HasItemId) host).getItemId()) {
                    return host;
                }
            }
        }

        lib.args.extras.codec.IntentExtras.put(bundle, "a_group", group);
        lib.args.extras.codec.IntentExtras.put(bundle, "role", tab);

        GroupMemberTabFragment tabFragment;
        if (StringUtils.equalsNullSafe(tab.getIsGroup(), "1")) {
            tabFragment = new GroupTeamListFragment();
        } else {
            tabFragment = new GroupMemberTabFragment();
        }

        tabFragment.setArguments(bundle);
        idCounter++;
        fragmentIds.put(code, idCounter);
        tabFragment.setItemId(idCounter);
        return tabFragment;
    }
}
