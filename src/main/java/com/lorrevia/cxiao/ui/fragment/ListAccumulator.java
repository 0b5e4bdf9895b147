/*
 * An RxJava BiConsumer that appends each incoming object to the list passed in, including
 * duplicates and nulls.
 */
package com.lorrevia.cxiao.ui.fragment;

import java.util.List;

class ListAccumulator implements io.reactivex.functions.BiConsumer<List, Object> {

    final BaseSearchSelectFragment fragment;

    ListAccumulator(BaseSearchSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(List list, Object object) throws Exception {
        list.add(object);
    }
}
