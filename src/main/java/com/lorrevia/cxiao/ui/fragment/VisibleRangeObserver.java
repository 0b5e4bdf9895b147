/*
 * Fills a VisibleRangeFragment4 once a visible-range load succeeds: dismisses its progress, shows
 * the range name with a member-count suffix, and installs the member list given at construction.
 * On error it keeps the inherited handling and also dismisses the progress.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.model.VisibleRangeRepository;
import com.lorrevia.cxiao.rel.R;

import java.util.List;

class VisibleRangeObserver extends ResponseObserver<VisibleRangeRepository.LoadResult> {
    private final VisibleRangeFragment4 fragment;
    private final List ranges;

    VisibleRangeObserver(VisibleRangeFragment4 fr, List ranges) {
        this.fragment = fr;
        this.ranges = ranges;
    }

    @Override
    public void onSuccess(VisibleRangeRepository.LoadResult load) {
        fragment.dismissProgress();
        // A null result leaves the name view unchanged, but the member list is still installed and
        // the adapter refreshed.
        if (load != null) {
            fragment.range = load.getRange();
            fragment.nameView.setSuffix(fragment.getString(R.string.visible_range_count_k,
                    fragment.range.getCount()));
            fragment.nameView.setText(fragment.range.getName());
            fragment.nameView.requestLayout();
        }
        // The list from the constructor, not anything in the load result, becomes the fragment's
        // members.
        fragment.updateItems(fragment.members = ranges);
        fragment.recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void handleError(Resource<VisibleRangeRepository.LoadResult> load) {
        super.handleError(load);
        this.fragment.dismissProgress();
    }
}
