/*
 * Subclass of ApraisingView that keeps both constructors and overrides populateDefaults() with an
 * empty body.
 */
package com.lorrevia.cxiao.ui.view;

import android.content.Context;
import android.util.AttributeSet;

public class AppraisingViewExt extends ApraisingView {

    public AppraisingViewExt(Context context) {
        super(context);
    }

    public AppraisingViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void populateDefaults() {
    }
}
