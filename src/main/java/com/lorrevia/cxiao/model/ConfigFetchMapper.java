package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.feed.FeedPublishInfo;

/**
 * Maps a post's publish info to the owner's image-upload stream, so a flat-mapping chain continues
 * with whatever uploadImages emits for that same info.
 */
class ConfigFetchMapper implements io.reactivex.functions.Function<FeedPublishInfo, io.reactivex.ObservableSource<FeedPublishInfo>> {

    final PostModel owner;

    ConfigFetchMapper(PostModel owner) {
        this.owner = owner;
    }

    @Override
    public io.reactivex.ObservableSource<FeedPublishInfo> apply(FeedPublishInfo info)
            throws Exception {
        return owner.uploadImages(info);
    }
}
