/*
 * Builds a popup's content view; PopupHelper calls createView once, from its constructor.
 */
package com.lorrevia.cxiao.ui.view.popup;

import android.content.Context;
import android.view.View;

public interface ViewFactory<T, D> {
    public View createView(Context context);
}
