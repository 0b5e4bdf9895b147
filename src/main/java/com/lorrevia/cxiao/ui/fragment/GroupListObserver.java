/*
 * Stores a loaded group list on VoterRangeFragment and hands it to loadData with the
 * checkbox-title row layout.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.rel.R;

import java.util.List;

class GroupListObserver extends ResponseObserver<List<AGroup>> {
    final VoterRangeFragment fragment;

    GroupListObserver(VoterRangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<AGroup> data) {
        // Set before loadData runs, so groups already holds this list during that call.
        fragment.groups = data;
        fragment.loadData(R.layout.select_checkbox_title_item, data);
    }
}
