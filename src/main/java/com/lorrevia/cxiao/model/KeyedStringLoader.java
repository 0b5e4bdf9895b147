/*
 * Builds the remote chain that turns an option map into a String: params are wrapped in an
 * observable on the I/O scheduler, converted by a PostModel SelectionMapper bound to key, sent
 * through VoteRecordMapper, checked by two consumers, passed to a PostModel ResultConsumer and
 * finally mapped by ResultMessageMapper.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

import java.util.Map;

import io.reactivex.Observable;
import com.lorrevia.cxiao.ui.fragment.VoteFragment;

class KeyedStringLoader extends ResourceViewModel<String> {
    final PostModel owner;
    final Map<String, VoteFragment.OptionGroup> params;
    final String key;

    /**
     * The raw Map is stored as Map<String, VoteFragment.OptionGroup> with no check, so callers
     * must pass that shape.
     */
    KeyedStringLoader(PostModel owner, Map params, String key) {
        this.owner = owner;
        this.params = params;
        this.key = key;
    }

    /**
     * The stage order matters: VoteRecordMapper needs the VoteRecordRequest that SelectionMapper yields.
     * ResultConsumer gets owner info captured once, when this observable is built.
     */
    @Override
    protected Observable<String> createRemoteObservable() {
        return Observable.just(params)
                .subscribeOn(RxSchedulers.io())
                .map(owner.new SelectionMapper(key))
                .flatMap(new VoteRecordMapper(this))
                .doOnNext(new TopRespConsumer())
                .doOnNext(new ResponseCheckConsumer())
                .doOnNext(owner.new ResultConsumer(owner.createOwnerInfo()))
                .map(new ResultMessageMapper(this));
    }
}
