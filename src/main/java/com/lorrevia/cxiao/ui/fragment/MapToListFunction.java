/*
 * An RxJava map step that turns a loaded PostDetail into the list items built by the owning
 * SurveyFragment's buildItems.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.feed.PostDetail;

import java.util.List;

class MapToListFunction implements io.reactivex.functions.Function<PostDetail, List<Object>> {
    final SurveyFragment owner;

    MapToListFunction(SurveyFragment owner) {
        this.owner = owner;
    }

    @Override
    public List<Object> apply(PostDetail postDetail) throws Exception {
        return owner.buildItems(postDetail);
    }
}
