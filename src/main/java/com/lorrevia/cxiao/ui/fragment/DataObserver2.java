/*
 * Response observer that passes a successful, non-null team list result to the host
 * GroupTeamListFragment's loadTeams, and ignores null results.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.feed.ItemListHolder;

class DataObserver2 extends ResponseObserver<ItemListHolder> {
    final GroupTeamListFragment host;

    DataObserver2(GroupTeamListFragment host) {
        this.host = host;
    }

    @Override
    public void onSuccess(ItemListHolder result) {
        if(result == null) {
            return;
        }
        host .loadTeams(result);
    }
}
