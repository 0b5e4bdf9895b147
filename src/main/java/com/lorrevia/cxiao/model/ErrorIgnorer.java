package com.lorrevia.cxiao.model;

import g.b.d.f_2;

class ErrorIgnorer implements f_2<Throwable> {
    final FeedRepository repository;
    ErrorIgnorer(FeedRepository repository) {
        this.repository = repository;
    }

    /**
     * Every Throwable passed in is dropped, with nothing logged or rethrown.
     */
    @Override
    public void accept(Throwable throwable) {

    }
}
