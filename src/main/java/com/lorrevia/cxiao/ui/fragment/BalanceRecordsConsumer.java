package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.feed.ChapterSection;

import java.util.List;

/**
 * Shows the record rows built off the main thread for the section.
 */
class BalanceRecordsConsumer implements io.reactivex.functions.Consumer<List<Object>> {
    final PayBalanceInfoFragment owner;
    final ChapterSection section;

    BalanceRecordsConsumer(PayBalanceInfoFragment owner, ChapterSection section) {
        this.owner = owner;
        this.section = section;
    }

    @Override
    public void accept(List<Object> items) {
        PayBalanceInfoFragment.deliverRecords(owner, section, items);
    }
}
