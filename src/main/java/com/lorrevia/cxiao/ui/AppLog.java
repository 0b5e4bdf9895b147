package com.lorrevia.cxiao.ui;

import com.lorrevia.cxiao.util.LogHelper;

/**
 * Debug log of the activities; nothing is built or written unless debug logging is on.
 */
final class AppLog {

    private AppLog() {
    }

    static void debug(String tag, String message) {
        if (LogHelper.getLogger().isDebugEnabled()) {
            LogHelper.getLogger().debug(tag, message);
        }
    }
}
