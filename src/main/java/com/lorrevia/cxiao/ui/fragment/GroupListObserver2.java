/*
 * On a successful load, hands the group list unchanged to the owning
 * SelectSingleGroupToSendFragment through setItems.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AGroup;

import java.util.List;

/**
 * Shows the groups the user may send to.
 */
class GroupListObserver2 extends ResponseObserver<List<AGroup>> {
    final SelectSingleGroupToSendFragment owner;

    GroupListObserver2(SelectSingleGroupToSendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(List<AGroup> groups) {
        owner.setItems(groups);
    }
}
