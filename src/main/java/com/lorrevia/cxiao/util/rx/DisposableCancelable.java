/*
 * Disposes the wrapped RxJava Disposable on the first cancel(); later calls leave it untouched.
 */
package com.lorrevia.cxiao.util.rx;

public class DisposableCancelable extends CancelableTask {

    private io.reactivex.disposables.Disposable disposable;

    public DisposableCancelable(io.reactivex.disposables.Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    protected void onCancel() {
        disposable.dispose();
    }
}
