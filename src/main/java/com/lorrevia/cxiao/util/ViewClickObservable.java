/*
 * Wraps a View's clicks as an RxJava Observable that emits the clicked view. Subscribing installs
 * a click listener that also serves as the subscription's Disposable, and disposing it removes the
 * listener again. Subscription has to happen on the main thread.
 */
package com.lorrevia.cxiao.util;

import android.os.Looper;
import android.view.View;

public final class ViewClickObservable extends io.reactivex.Observable<View> {
    private final View view;

    public ViewClickObservable(View view) {
        this.view = view;
    }

    private static boolean checkMainThread(io.reactivex.Observer<?> observer) {
        // Off the main thread the observer still gets onSubscribe before onError, as the Observer
        // contract requires, and no listener is installed.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            observer.onSubscribe(io.reactivex.disposables.Disposables.empty());
            observer.onError(new IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().getName()));
            return false;
        }
        return true;
    }

    @Override
    protected void subscribeActual(io.reactivex.Observer<? super View> observer) {
        if (checkMainThread(observer)) {
            ViewClickListener listener = new ViewClickListener(this.view, observer);
            observer.onSubscribe(listener);
            // setOnClickListener replaces any earlier listener, so a newer subscription on the
            // same view takes over its clicks.
            this.view.setOnClickListener(listener);
        }
    }

    static final class ViewClickListener extends io.reactivex.android.MainThreadDisposable implements View.OnClickListener {
        private final View view;
        private final io.reactivex.Observer<? super View> observer;

        ViewClickListener(View view, io.reactivex.Observer<? super View> observer) {
            this.view = view;
            this.observer = observer;
        }

        /**
         * Clearing the listener lets the view drop its reference to the observer;
         * MainThreadDisposable runs this on the main thread.
         */
        @Override
        protected void onDispose() {
            this.view.setOnClickListener(null);
        }

        @Override
        public void onClick(View v) {
            // Clicks that arrive after dispose are ignored.
            if (!this.isDisposed()) {
                this.observer.onNext(v);
            }

        }
    }
}
