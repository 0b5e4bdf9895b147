/*
 * Switch widget that adds nothing to the SwitchView it extends and only passes its constructor
 * arguments through.
 */
package com.lorrevia.cxiao.ui.view;

import android.content.Context;
import android.util.AttributeSet;

public class CXCheckBox extends ch.ielse.view.SwitchView {
    public CXCheckBox(Context context) {
        super(context);
    }

    public CXCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
