/*
 * Rx callback that shows each emitted list in the survey screen's list, reusing that screen's
 * adapter and span sizes.
 */
package com.lorrevia.cxiao.ui.fragment;

import java.util.List;

class ListConsumer implements io.reactivex.functions.Consumer<List<Object>> {

    final SurveyFragment fragment;

    ListConsumer(SurveyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(List<Object> items) throws Exception {
        fragment.recyclerView.setMultiTypeData(items,
                fragment.adapter, fragment.spanSizes);
    }
}
