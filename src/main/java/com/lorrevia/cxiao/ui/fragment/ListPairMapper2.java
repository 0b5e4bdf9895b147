package com.lorrevia.cxiao.ui.fragment;

import java.util.List;

import io.reactivex.functions.Function;

/**
 * Index 0 of the result holds the input list and index 1 holds buildSectionIndex's output, so downstream
 * gets both.
 */
class ListPairMapper2 implements Function<List, Object[]> {
    final LeaveSchoolPublishFragment helper;

    ListPairMapper2(LeaveSchoolPublishFragment helper) {
        this.helper = helper;
    }

    @Override
    public Object[] apply(List list) throws Exception {
        return new Object[]{list, helper.buildSectionIndex(list)};
    }
}
