/*
 * Turns content changes into a Handler message, and each change first removes the message still
 * queued. With a 300 ms delay, changes at 0 and 100 ms yield one message at 400 ms.
 */
package com.lorrevia.cxiao.util;

import android.database.ContentObserver;
import android.os.Handler;

public class DelayedHandlerObserver extends ContentObserver {

    private Handler handler;
    private int messageWhat;
    private int delayMillis;

    public DelayedHandlerObserver(Handler handler, int messageWhat) {
        super(null);
        this.handler = handler;
        this.messageWhat = messageWhat;
    }

    public DelayedHandlerObserver(Handler handler, int messageWhat, int delayMillis) {
        this(handler, messageWhat);
        this.delayMillis = delayMillis;
    }

    @Override
    public void onChange(boolean selfChange) {
        handler.removeMessages(messageWhat);
        // A zero or negative delay sends the message at once.
        if (delayMillis > 0) {
            handler.sendEmptyMessageDelayed(messageWhat, delayMillis);
        } else {
            handler.sendEmptyMessage(messageWhat);
        }
    }
}
