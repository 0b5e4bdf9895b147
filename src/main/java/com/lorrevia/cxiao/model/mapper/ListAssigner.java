/*
 * Stores each incoming list into one fixed ListData target and returns that same target, so each
 * call overwrites the previous list.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.feed.ListData;

import java.util.List;

import io.reactivex.functions.Function;

public class ListAssigner<T> implements Function<List, ListData<T>> {
    private ListData<T> target;

    public ListAssigner(ListData<T> target) {
        this.target = target;
    }

    @Override
    public ListData<T> apply(List list) throws Exception {
        target.setList(list);
        return target;
    }
}
