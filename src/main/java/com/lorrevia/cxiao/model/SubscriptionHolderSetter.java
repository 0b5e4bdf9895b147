package com.lorrevia.cxiao.model;

class SubscriptionHolderSetter implements g.b.d.f_2<g.b.b.b_2> {
    final ConversationRepository.ConversationMessagesData holder;

    SubscriptionHolderSetter(ConversationRepository.ConversationMessagesData holder) {
        this.holder = holder;
    }

    @Override
    public void accept(g.b.b.b_2 disposable) throws Exception {
        // Stores the subscription on the holder, overwriting any earlier one.
        holder.disposable = disposable;
    }
}
