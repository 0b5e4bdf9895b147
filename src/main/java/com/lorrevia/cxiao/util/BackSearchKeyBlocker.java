/*
 * Returns true for back and search keys, consuming them so neither closes the dialog; other keys
 * pass through.
 */
package com.lorrevia.cxiao.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackSearchKeyBlocker implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_SEARCH
                || keyCode == KeyEvent.KEYCODE_BACK;
    }
}
