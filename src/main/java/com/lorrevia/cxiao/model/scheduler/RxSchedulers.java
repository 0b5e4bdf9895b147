/*
 * Gives static names for RxJava schedulers: io, background, workScheduler and scheduler all return
 * the shared io pool; main, ui and uiScheduler all return the Android main-thread scheduler;
 * computation and from delegate to the matching Schedulers factories.
 */
package com.lorrevia.cxiao.model.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.Executor;

/**
 * Static access to the schedulers: background work on the io pool, results on the main thread.
 */
public final class RxSchedulers {

    /**
     * Private so the class is never instantiated; all members are static.
     */
    private RxSchedulers() {
    }

    public static Scheduler io() {
        return io.reactivex.schedulers.Schedulers.io();
    }

    public static Scheduler background() {
        return io();
    }

    public static Scheduler workScheduler() {
        return io();
    }

    public static Scheduler scheduler() {
        return io();
    }

    public static Scheduler computation() {
        return io.reactivex.schedulers.Schedulers.computation();
    }

    /**
     * Tasks run on whatever threads the given executor owns.
     */
    public static Scheduler from(Executor executor) {
        return io.reactivex.schedulers.Schedulers.from(executor);
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler main() {
        return mainThread();
    }

    public static Scheduler ui() {
        return mainThread();
    }

    public static Scheduler uiScheduler() {
        return mainThread();
    }
}
