/*
 * RxJava consumer that passes each emitted object list, together with the ChapterSection captured
 * at construction, to the owning PayBalanceInfoFragment's showRecords.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.feed.ChapterSection;

import java.util.List;

import io.reactivex.functions.Consumer;

class ListConsumer2 implements Consumer<List<Object>> {
    final PayBalanceInfoFragment owner;
    final ChapterSection model;
    ListConsumer2(PayBalanceInfoFragment owner, ChapterSection model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void accept(List<Object> objects) throws Exception {
        owner.showRecords(model,objects);
    }
}
