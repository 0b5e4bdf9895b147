/*
 * Posts a MessageListQuery to messageApi().setTop and maps the reply to a Boolean with
 * SuccessMapper. Only a remote observable is defined.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.MessageListQuery;
import com.lorrevia.cxiao.model.mapper.SuccessMapper;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;

import io.reactivex.Observable;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

class BooleanSubmitQuery extends ResourceViewModel<Boolean> {
    final FeedModel owner;
    final MessageListQuery request;
    /**
     * owner is needed only to create the FeedSaveConsumer inner instance.
     */
    BooleanSubmitQuery(FeedModel owner, MessageListQuery request) {
        this.owner = owner;
        this.request = request;
    }

    /**
     * Each call makes new consumer instances: FeedSaveConsumer is bound to owner, and
     * ResponseListener is bound to the instance that ChangeNotifier.getInstance() returns.
     */
    @Override
    protected Observable<Boolean> createRemoteObservable() {
        // There is no ResponseCheckConsumer in this chain. FeedSaveConsumer, then the ChangeNotifier
        // listener, see the response before SuccessMapper.
        return dataSource.messageApi().setTop(request)
                .subscribeOn(RxSchedulers.io())
                .doOnNext(new TopRespConsumer())
                .doOnNext(owner.new FeedSaveConsumer())
                .doOnNext(ChangeNotifier.getInstance().new ResponseListener())
                .map(new SuccessMapper());
    }
}
