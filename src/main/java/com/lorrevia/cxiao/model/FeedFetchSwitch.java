package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.model.content.ArchivedConversation;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.MessageResponse;

class FeedFetchSwitch implements io.reactivex.functions.Function<ApiResponse<MessageResponse>, io.reactivex.ObservableSource<? extends AFeed>> {
    final FeedRepository.FeedDetailModelData owner;

    FeedFetchSwitch(FeedRepository.FeedDetailModelData owner) {
        this.owner = owner;
    }

    @Override
    public io.reactivex.ObservableSource<? extends AFeed> apply(ApiResponse<MessageResponse> response) throws Exception {
        MessageResponse body = response.getBody();
        // Either a single message or a list in the body switches to the local source. A null body,
        // or both fields null, yields an empty ArchivedConversation mapped by ToFeedFunction.
        if (body != null && (body.getMessage() != null || body.getMessages() != null)) {
            return owner.createLocalObservable();
        }

        return io.reactivex.Observable.just(new ArchivedConversation())
                .subscribeOn(owner.schedulers.worker())
                .map(owner.new ToFeedFunction());
    }
}
