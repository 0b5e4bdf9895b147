/*
 * Takes a two-slot array, a List of sections and a HashMap, and hands both to the owning
 * GroupTeamListFragment. It then adds the team-add footer and shows the footer's top divider only
 * when the section list is non-empty.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.view.View;

import com.lorrevia.cxiao.rel.R;

import java.util.HashMap;
import java.util.List;

import io.reactivex.functions.Consumer;

class DividerUpdateConsumer implements Consumer<Object[]> {
    final GroupTeamListFragment owner;

    DividerUpdateConsumer(GroupTeamListFragment groupTeamListFragment) {
        owner = groupTeamListFragment;
    }

    @Override
    public void accept(Object[] table) throws Exception {
        owner.applySections((List) table[0], (HashMap) table[1]);
        owner.addTeamAddFooter();
        // The footer may not exist, so the divider is touched only when it does.
        if (owner.footerView != null) {
            owner.footerView.findViewById(R.id.top_divider).setVisibility(
                    ((List) table[0]).isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
