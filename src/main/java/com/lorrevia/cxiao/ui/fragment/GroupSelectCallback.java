/*
 * Forwards a successful group list load to SendToGroupFragment, which shows the groups using the
 * checkbox title item layout.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.arch.ResponseObserver;

import java.util.List;

class GroupSelectCallback extends ResponseObserver<List<AGroup>> {

    final SendToGroupFragment host;

    GroupSelectCallback(SendToGroupFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onSuccess(List<AGroup> result) {
        host.loadData(R.layout.select_checkbox_title_item, result);
    }
}
