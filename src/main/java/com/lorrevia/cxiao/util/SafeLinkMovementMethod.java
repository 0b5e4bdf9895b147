/*
 * Shared, lazily created link movement method whose applyHighlight does nothing, so links keep the
 * base class handling but show no highlight when touched.
 */
package com.lorrevia.cxiao.util;

import android.text.Spannable;
import android.text.method.MovementMethod;
import android.widget.TextView;

public class SafeLinkMovementMethod extends ClickableLinkMovement {

    private static SafeLinkMovementMethod instance2;

    public static MovementMethod getInstance() {
        if (instance2 == null) {
            instance2 = new SafeLinkMovementMethod();
        }
        return instance2;
    }

    @Override
    protected void applyHighlight(TextView widget, Spannable buffer, int start, int end) {
    }
}
