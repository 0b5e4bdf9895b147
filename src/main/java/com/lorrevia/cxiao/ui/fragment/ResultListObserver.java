/*
 * Passes the loaded list of IdentityRole values to the owning GroupMemberListFragment's setupTabs
 * when the request succeeds.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.model.entity.IdentityRole;

import java.util.List;

class ResultListObserver extends ResponseObserver<List<IdentityRole>> {
    final GroupMemberListFragment owner;

    ResultListObserver(GroupMemberListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(List<IdentityRole> identities) {
        owner.setupTabs(identities);
    }
}
