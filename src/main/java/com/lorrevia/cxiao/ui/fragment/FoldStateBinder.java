/*
 * Copies the fold view's expand-button state into the vote option's expanded flag on each click.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.ui.view.FoldTextView;

class FoldStateBinder implements FoldTextView.OnExpandButtonClickListener {

    final VoteFragment.VoteOption host;

    FoldStateBinder(VoteFragment.VoteOption host) {
        this.host = host;
    }

    @Override
    public void onExpandButtonClick(boolean isExpand) {
        host.expanded = isExpand;
    }
}
