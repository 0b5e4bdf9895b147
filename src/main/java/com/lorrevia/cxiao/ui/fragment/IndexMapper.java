/*
 * RxJava function that maps an object to its position in the publish fragment's adapter data using
 * indexOf; an absent object maps to -1.
 */
package com.lorrevia.cxiao.ui.fragment;

/**
 * 计算对象的位置
 */
class IndexMapper implements io.reactivex.functions.Function<Object, Integer> {
    final PublishFeedFragment.ContentWatcher watcher;

    IndexMapper(PublishFeedFragment.ContentWatcher contentWatcher) {
        watcher = contentWatcher;
    }

    @Override
    public Integer apply(Object obj) throws Exception {
        return this.watcher.fragment.adapter.getData().indexOf(obj);
    }
}
