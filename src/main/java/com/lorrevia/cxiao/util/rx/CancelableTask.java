/*
 * cancel() is synchronized and one-shot: only the first call sets the flag and runs onCancel, and
 * every call returns true.
 */
package com.lorrevia.cxiao.util.rx;

import com.lorrevia.cxiao.util.Cancellable;

public abstract class CancelableTask implements Cancellable {

    private boolean cancelled;

    @Override
    final synchronized public boolean cancel() {
        if (!cancelled) {
            cancelled = true;
            onCancel();
        }
        return true;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    protected abstract void onCancel();
}
