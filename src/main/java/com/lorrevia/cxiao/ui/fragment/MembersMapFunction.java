/*
 * RxJava mapping step that turns a page of ARange data into the flat item list of
 * VisibleRangeFragment3 by delegating to its buildItems method.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.bean.base.ARange;
import com.lorrevia.cxiao.feed.ListData;

import java.util.List;

import io.reactivex.functions.Function;

class MembersMapFunction implements Function<ListData<ARange>, List<Object>> {
    final VisibleRangeFragment3 fragment;

    MembersMapFunction(VisibleRangeFragment3 visibleRangeFragment3) {
        fragment = visibleRangeFragment3;
    }

    @Override
    public List<Object> apply(ListData<ARange> listData) throws Exception {
        return fragment.buildItems(listData);
    }
}
