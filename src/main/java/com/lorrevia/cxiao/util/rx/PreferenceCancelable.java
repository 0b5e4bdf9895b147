/*
 * Registers the change listener when the object is constructed and unregisters it on the first
 * cancel(), so this task object sets how long the listener stays subscribed.
 */
package com.lorrevia.cxiao.util.rx;

import android.content.SharedPreferences;

public class PreferenceCancelable extends CancelableTask {

    private SharedPreferences preferences;
    private SharedPreferences.OnSharedPreferenceChangeListener listener;

    public PreferenceCancelable(SharedPreferences preferences, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        this.preferences = preferences;
        this.listener = listener;
        // Registration happens here, so no separate start call is needed.
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    protected void onCancel() {
        preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
