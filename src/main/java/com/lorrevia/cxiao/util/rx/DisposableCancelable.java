package com.lorrevia.cxiao.util.rx;

public class DisposableCancelable extends CancelableTask {

    private g.b.b.b_2 disposable;

    public DisposableCancelable(g.b.b.b_2 disposable) {
        this.disposable = disposable;
    }

    @Override
    protected void onCancel() {
        // Forwards the cancel once to the wrapped disposable, which must not be null.
        disposable.b();
    }
}
