package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.ui.view.feed.PublishFeedFooterLayout;

/**
 * Marks the vote's own header footer as the one awaiting the album result.
 */
class PublishFooterListener implements PublishFeedFooterLayout.OpenAlbumListener {
    final VoteAddFragment owner;

    PublishFooterListener(VoteAddFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onOpenAlbum() {
        owner.currentPosition = -1;
    }
}
