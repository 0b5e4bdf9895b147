/*
 * Keeps one process-wide Context and Logger in static fields; the public setters store them, the
 * package getters read them, and both stay null until set.
 */
package app.cursor;

import android.content.Context;

import lib.log.core.api.Logger;

final class AppContextHolder {
	private static Context context;
	private static Logger helper;

	static Context getContext() {
		return context;
	}

	static Logger getHelper() {
		return helper;
	}

    public static void setContext(Context context) {
        AppContextHolder.context = context;
    }

    public static void setHelper(Logger helper) {
        AppContextHolder.helper = helper;
    }
}
