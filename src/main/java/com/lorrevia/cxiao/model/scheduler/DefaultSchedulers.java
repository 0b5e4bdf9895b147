/*
 * Implements the scheduler interface by returning the stock RxJava schedulers and the Android
 * main-thread scheduler.
 */
package com.lorrevia.cxiao.model.scheduler;

import io.reactivex.Scheduler;

import java.util.concurrent.Executor;

public class DefaultSchedulers implements Schedulers {
    @Override
    public Scheduler mainThread() {
        return io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
    }

    @Override
    public Scheduler io() {
        // Fully qualified names are needed because this package's own Schedulers interface shadows
        // the RxJava class of the same name.
        return io.reactivex.schedulers.Schedulers.io();
    }

    @Override
    public Scheduler computation() {
        return io.reactivex.schedulers.Schedulers.computation();
    }

    @Override
    public Scheduler newThread() {
        return io.reactivex.schedulers.Schedulers.newThread();
    }

    @Override
    public Scheduler from(Executor executor) {
        return io.reactivex.schedulers.Schedulers.from(executor);
    }
}
