/*
 * When subscribed, emits the result of the owner's validateVote once. It never calls onComplete.
 */
package com.lorrevia.cxiao.ui.fragment;

class TokenEmitter implements io.reactivex.ObservableOnSubscribe<String> {

    final VoteAddFragment owner;

    TokenEmitter(VoteAddFragment owner) {
        this.owner = owner;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<String> emitter) throws Exception {
        emitter.onNext(owner.validateVote());
    }
}
