/*
 * Lists the schedulers callers may ask for. background and worker both default to io, so an
 * implementation only needs to supply the five abstract methods.
 */
package com.lorrevia.cxiao.model.scheduler;

import io.reactivex.Scheduler;

import java.util.concurrent.Executor;

public interface Schedulers {

    Scheduler mainThread();

    Scheduler from(Executor executor);

    Scheduler io();

    Scheduler computation();

    Scheduler newThread();

    default Scheduler background() {
        return io();
    }

    default Scheduler worker() {
        return io();
    }
}
