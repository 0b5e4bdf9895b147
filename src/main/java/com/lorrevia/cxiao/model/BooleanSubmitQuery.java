package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.MessageListQuery;
import com.lorrevia.cxiao.model.mapper.SuccessMapper;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;

import io.reactivex.Observable;

class BooleanSubmitQuery extends ResourceViewModel<Boolean> {
    final FeedModel owner;
    final MessageListQuery request;
    BooleanSubmitQuery(FeedModel owner, MessageListQuery request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    protected Observable<Boolean> createRemoteObservable() {
        // There is no ResponseCheckConsumer in this chain. ResultHandler, then the ChangeNotifier
        // listener, see the response before SuccessMapper.
        return dataSource.messageApi().sendMessageRequest(request)
                .subscribeOn(c.d())
                .doOnNext(new TopRespConsumer())
                .doOnNext(owner.new ResultHandler())
                .doOnNext(ChangeNotifier.getInstance().new ResponseListener())
                .map(new SuccessMapper());
    }
}
