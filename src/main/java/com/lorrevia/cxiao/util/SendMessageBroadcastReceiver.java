/*
 * A broadcast is dropped while paused. Otherwise removePending first clears queued messages with
 * the same what, so only the newest one waits. attachIntent puts the Intent in msg.obj, and a
 * positive delayMillis delays delivery.
 */
package com.lorrevia.cxiao.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * 接收广播，并向一个Handler发送一个通知
 */
public class SendMessageBroadcastReceiver extends BroadcastReceiver {


    private Handler handler;
    private int messageWhat;
    private boolean removePending;
    private long delayMillis;
    private boolean attachIntent;
    private boolean paused;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (paused) {
            return;
        }
        if (removePending) {
            handler.removeMessages(messageWhat);
        }
        // obtainMessage targets this handler and reuses pooled Message objects.
        Message msg = handler.obtainMessage(messageWhat);
        if (attachIntent) {
            msg.obj = intent;
        }
        if (delayMillis > 0) {
            handler.sendMessageDelayed(msg, delayMillis);
        } else {
            handler.sendMessage(msg);
        }
    }
}
