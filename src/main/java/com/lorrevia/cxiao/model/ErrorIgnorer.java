/*
 * A Consumer<Throwable> whose accept does nothing, so any error passed to it is dropped with no
 * effect.
 */
package com.lorrevia.cxiao.model;

import io.reactivex.functions.Consumer;

class ErrorIgnorer implements Consumer<Throwable> {
    final FeedRepository repository;
    ErrorIgnorer(FeedRepository repository) {
        this.repository = repository;
    }

    @Override
    public void accept(Throwable throwable) {

    }
}
