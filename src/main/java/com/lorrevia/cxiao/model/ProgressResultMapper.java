/*
 * Merges each incoming section into the owner's data with merge(..., false). It then emits the
 * owner's selectedGroups instead of the input, so downstream receives the accumulated state.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.feed.ChapterSection;

/**
 * @brief ListDataObserver - 分段数据合并
 */
class ProgressResultMapper implements io.reactivex.functions.Function<ChapterSection, ChapterSection> {

    final PayRepository.ListDataObserver owner;

    ProgressResultMapper(PayRepository.ListDataObserver owner) {
        this.owner = owner;
    }

    @Override
    public ChapterSection apply(ChapterSection progressResult) throws Exception {
        owner.merge(progressResult, false);
        return owner.selectedGroups;
    }
}
