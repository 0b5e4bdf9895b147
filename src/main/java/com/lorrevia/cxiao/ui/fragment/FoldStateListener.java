/*
 * Records a question's fold state by writing each expand-button click's flag into the VoteQuestion
 * given at construction, which isExpanded then reports.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.ui.view.FoldTextView;

class FoldStateListener implements FoldTextView.OnExpandButtonClickListener {
    final VoteFragment.VoteQuestion item;

    FoldStateListener(VoteFragment.VoteQuestion item) {
        this.item = item;
    }

    @Override
    public void onExpandButtonClick(boolean isExpanded) {
        item.expanded = isExpanded;
    }
}
