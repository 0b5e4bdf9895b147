package com.lorrevia.cxiao.util;

import android.os.Looper;
import android.view.View;

public final class ViewClickObservable extends g.b.k_2<View> {
    private final View view;

    public ViewClickObservable(View view) {
        this.view = view;
    }

    private static boolean checkMainThread(g.b.p<?> observer) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            observer.a(g.b.b.c_2.b());
            observer.a(new IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().getName()));
            return false;
        }
        return true;
    }

    @Override
    protected void b(g.b.p<? super View> observer) {
        if (checkMainThread(observer)) {
            ViewClickListener listener = new ViewClickListener(this.view, observer);
            observer.a(listener);
            this.view.setOnClickListener(listener);
        }
    }

    static final class ViewClickListener extends g.b.a.b_2 implements View.OnClickListener {
        private final View view;
        private final g.b.p<? super View> observer;

        ViewClickListener(View view, g.b.p<? super View> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        protected void c() {
            this.view.setOnClickListener(null);
        }

        @Override
        public void onClick(View v) {
            if (!this.a()) {
                this.observer.a(v);
            }

        }
    }
}
