/*
 * A ClickableSpan that lets through at most one click per 500 ms. Each onClick pushes the
 * parameter and the clicked view into an RxJava stream, throttleFirst drops clicks inside the
 * window, and ClickConsumer passes the rest to the callback.
 */
package com.lorrevia.cxiao.util;

import android.text.style.ClickableSpan;
import android.view.View;

import java.util.concurrent.TimeUnit;

public class DebouncedClickSpan extends ClickableSpan {
    
    private io.reactivex.disposables.Disposable disposable;
    io.reactivex.ObservableEmitter<Object[]> emitter;
    private Object []payload;
    
    public interface ClickCallback {
        void onClicked(String param, View view);
    }
    
    public DebouncedClickSpan(String param, ClickCallback action) {
        // Subscribing runs EmitterSource at once, so the emitter is stored in this span before the
        // constructor returns; clicks at 0, 200 and 600 ms reach the callback at 0 and 600.
        disposable = io.reactivex.Observable.create(new EmitterSource(this))
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new ClickConsumer(action));
        
        // One array is reused for every click: slot 0 keeps the parameter, and slot 1 is
        // overwritten with the clicked view.
        payload = new Object[2];
        payload[0] = param;
    }

    @Override
    public void onClick(View widget) {
        if (!disposable.isDisposed()) {
            payload[1] = widget;
            emitter.onNext(payload);
        }
    }
    
    static class ClickConsumer implements io.reactivex.functions.Consumer<Object[]> {

        private ClickCallback callback;
        
        ClickConsumer(ClickCallback action) {
            callback = action;
        }

        @Override
        public void accept(Object[] args) throws Exception {
            String param = (String)args[0];
            View view = (View)args[1];
            callback.onClicked(param, view);
        }
    
    }
}
