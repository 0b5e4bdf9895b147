/*
 * Receives the loaded group list for GroupSelectFragment2 and picks the next step from its size.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AGroup;

import java.util.List;

class GroupListCallback extends ResponseObserver<List<AGroup>> {
    final GroupSelectFragment2 owner;

    GroupListCallback(GroupSelectFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(List<AGroup> data) {
        // A null or empty list does nothing, so the screen stays blank.
        if (data == null || data.isEmpty()) {
            return;
        }

        // A single group skips the list and opens that group's screen directly; two or more are
        // shown for the user to choose.
        if (data.size() < 2) {
            owner.openFirstGroup(data);
        } else {
            GroupSelectFragment2.accessShowGroups(owner, data);
        }
    }
}
