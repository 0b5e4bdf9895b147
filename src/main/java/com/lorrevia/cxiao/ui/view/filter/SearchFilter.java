/*
 * Builds, off the main thread, a new list of the owner's items, in their order, that the owner's
 * matches method accepts. The items list is read when the delayed search runs, not when typing
 * started.
 */
package com.lorrevia.cxiao.ui.view.filter;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

class SearchFilter implements Function<String, List> {
    final SearchTextWatcher owner;

    SearchFilter(SearchTextWatcher owner) {
        this.owner = owner;
    }

    @Override
    public List apply(String txt) throws Exception {
        List out = new ArrayList();
        for(Object i : owner.items) {
            if (owner.matches(i, txt)) {
                out.add(i);
            }
        }
        return out;
    }
}
