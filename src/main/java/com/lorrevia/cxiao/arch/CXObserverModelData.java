/*
 * Adds debounced reloading to ResourceViewModel: local and remote loads are posted as delayed
 * Handler messages, and each new request drops the pending one of its kind, so a burst of triggers
 * yields one load. Content observers and local broadcast receivers feed those requests, and
 * release() tears them down and drops pending messages. Subclasses return their observer from
 * createContentObserver, which initialize() calls before the base loads start.
 */
package com.lorrevia.cxiao.arch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Message;

import com.lorrevia.cxiao.util.DelayedHandlerObserver;

public class CXObserverModelData<ResultType> extends ResourceViewModel<ResultType> {

    protected final Context context;
    private final Handler handler;

    private CXObserverModelData<ResultType>.ScheduleNextLoadFromLocalReceiver localReceiver;
    private CXObserverModelData<ResultType>.ScheduleNextFetchFromRemoteReceiver remoteReceiver;
    private ContentObserver contentObserver;

    /**
     * Routes the two message codes to the base class's loadLocal and loadRemote; other codes
     * return false so the Handler's own handleMessage runs instead.
     */
    private class MessageCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_LOAD_LOCAL:
                    loadLocal();
                    return true;
                case WHAT_LOAD_REMOTE:
                    loadRemote();
                    return true;
                default:
                    break;
            }

            return false;
        }
    }

    private final static int WHAT_LOAD_LOCAL = 1;
    private final static int WHAT_LOAD_REMOTE = 2;
    private final static int DELAY_MILLS = 300;

    public CXObserverModelData(Context context) {
        this.context = context.getApplicationContext();
        // Handler(Callback) binds to the Looper of the thread running this constructor, so the
        // loads run on that thread.
        handler = new Handler(new MessageCallback());
    }

    /**
     * Removing first makes this a debounce: requests at 0 ms and 200 ms with a 300 ms delay give
     * one remote load at 500 ms.
     */
    protected final void scheduleRemoteLoad(long delayMills) {
        handler.removeMessages(WHAT_LOAD_REMOTE);
        handler.sendEmptyMessageDelayed(WHAT_LOAD_REMOTE, delayMills);
    }

    protected final void scheduleLocalLoad(long delayMills) {
        handler.removeMessages(WHAT_LOAD_LOCAL);
        handler.sendEmptyMessageDelayed(WHAT_LOAD_LOCAL, delayMills);
    }

    @Override
    protected void initialize() {

        // Created before super.initialize(), so it exists before the first local and remote loads
        // are started.
        contentObserver = createContentObserver(context);

        super.initialize();
    }

    @Override
    protected void release() {
        super.release();

        // Unregisters whatever createContentObserver returned; a null return leaves nothing to
        // unregister.
        if (contentObserver != null) {
            context.getContentResolver().unregisterContentObserver(contentObserver);
            contentObserver = null;
        }

        if (localReceiver != null) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).unregisterReceiver(localReceiver);
            localReceiver = null;
        }

        if (remoteReceiver != null) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).unregisterReceiver(remoteReceiver);
            remoteReceiver = null;
        }

        if (handler != null) {
            // A null token removes every pending load message, so no loadLocal or loadRemote fires
            // after release.
            handler.removeCallbacksAndMessages(null);
        }
    }

    protected final void cancelLocalLoad() {
        handler.removeMessages(WHAT_LOAD_LOCAL);
    }

    /**
     * The observer shares this handler, the local-load message code and the 300 ms delay.
     */
    protected final ContentObserver createLocalObserver() {
        return new DelayedHandlerObserver(handler, WHAT_LOAD_LOCAL, DELAY_MILLS);
    }

    protected ContentObserver createContentObserver(Context context) {
        return null;
    }

    protected final void requestRemoteLoad() {
        scheduleRemoteLoad(DELAY_MILLS);
    }

    protected final void requestLocalLoad() {
        scheduleLocalLoad(DELAY_MILLS);
    }

    protected final void registerRemoteReceiver(IntentFilter filter) {
        // Only one remote receiver stays registered; calling again with a new filter replaces the
        // old registration.
        if (remoteReceiver != null) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).unregisterReceiver(remoteReceiver);
        }
        remoteReceiver = new ScheduleNextFetchFromRemoteReceiver();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).registerReceiver(remoteReceiver, filter);
    }

    public class ScheduleNextFetchFromRemoteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            requestRemoteLoad();
        }
    }

    public class ScheduleNextLoadFromLocalReceiver extends BroadcastReceiver {

        CXObserverModelData owner;

        @Override
        public void onReceive(Context context, Intent intent) {
            owner.requestLocalLoad();
        }
    }
}
