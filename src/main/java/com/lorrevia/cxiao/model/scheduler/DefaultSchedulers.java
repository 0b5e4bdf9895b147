package com.lorrevia.cxiao.model.scheduler;

import g.b.q;

import java.util.concurrent.Executor;

/**
 * Each method forwards to a static factory and holds no state, so one instance can be shared.
 */
public class DefaultSchedulers implements Schedulers {
    @Override
    public q mainThread() {
        return g.b.a.b.b_2.a();
    }

    @Override
    public q io() {
        return g.b.h.b_2.b();
    }

    @Override
    public q computation() {
        return g.b.h.b_2.a();
    }

    @Override
    public q newThread() {
        return g.b.h.b_2.b();
    }

    @Override
    public q from(Executor executor) {
        return g.b.h.b_2.a(executor);
    }
}
