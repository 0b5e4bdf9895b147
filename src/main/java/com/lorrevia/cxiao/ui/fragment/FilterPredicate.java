/*
 * RxJava predicate that keeps an item when the owning BaseSearchSelectFragment's matchItem accepts
 * it for the keyword. That keyword is captured once per predicate instance.
 */
package com.lorrevia.cxiao.ui.fragment;

import io.reactivex.functions.Predicate;

class FilterPredicate implements Predicate<Object> {
    final BaseSearchSelectFragment owner;
    final String keyword;

    FilterPredicate(BaseSearchSelectFragment owner, String keyword) {
        this.owner = owner;
        this.keyword = keyword;
    }

    @Override
    public boolean test(Object o) throws Exception {
        return owner.matchItem(keyword, o);
    }
}
