/*
 * Used by refresh to rebuild the observer's section from a server page and return it.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.feed.ChapterSection;

import io.reactivex.functions.Function;

class ResultCopier implements Function<ChapterSection, ChapterSection> {
    final PayRepository.ListDataObserver observer;

    ResultCopier(PayRepository.ListDataObserver observer) {
        this.observer = observer;
    }

    @Override
    public ChapterSection apply(ChapterSection serverValue)
            throws Exception {
        // Set before merge, which returns at once while selectedGroups is null.
        observer.selectedGroups = new ChapterSection();
        observer.merge(serverValue, true);
        return observer.selectedGroups;
    }
}
