package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.feed.FeedPublishInfo;

class ConfigFetchMapper implements g.b.d.g_2<FeedPublishInfo, g.b.n<FeedPublishInfo>> {

    final PostModel owner;

    ConfigFetchMapper(PostModel owner) {
        this.owner = owner;
    }

    @Override
    public g.b.n<FeedPublishInfo> apply(FeedPublishInfo info)
            throws Exception {
        // Delegates to owner.uploadImages; the next step receives the info that it emits.
        return owner.uploadImages(info);
    }
}
