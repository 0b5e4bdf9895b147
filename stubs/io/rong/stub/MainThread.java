// Stand-in support, not part of the RongCloud SDK: runs the RongCloud stand-ins' callbacks on the
// main thread, as the SDK does.
package io.rong.stub;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {

    private MainThread() {
    }

    /**
     * Runs now when called on the main thread, else posts to it.
     */
    public static void run(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
