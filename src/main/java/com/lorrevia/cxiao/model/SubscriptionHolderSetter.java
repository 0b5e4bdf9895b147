/*
 * Subscribe hook that stores the Disposable it receives in the holder's disposable field, so the
 * holder can dispose of that subscription.
 */
package com.lorrevia.cxiao.model;

class SubscriptionHolderSetter implements io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable> {
    final ConversationRepository.ConversationMessagesData holder;

    SubscriptionHolderSetter(ConversationRepository.ConversationMessagesData holder) {
        this.holder = holder;
    }

    @Override
    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
        holder.disposable = disposable;
    }
}
