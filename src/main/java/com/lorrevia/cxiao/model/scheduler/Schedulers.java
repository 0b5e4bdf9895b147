package com.lorrevia.cxiao.model.scheduler;

import g.b.q;

import java.util.concurrent.Executor;

/**
 * Gives callers scheduler instances through one interface, so the source can be swapped.
 */
public interface Schedulers {

    q mainThread();

    q from(Executor executor);

    q io();

    q computation();

    q newThread();
}
