/*
 * Makes a text view show its text on one line by installing a SingleLineTransformationMethod;
 * passing false leaves the view as it is rather than undoing an earlier call.
 */
package com.lorrevia.cxiao.ui.view.textutil;

import android.text.method.SingleLineTransformationMethod;
import android.widget.TextView;

public class SingleLineHelper {
    public static void setSingleLine(TextView textView, boolean singleLine) {
        if (singleLine) {
            textView.setTransformationMethod(new SingleLineTransformationMethod());
        }
    }
}
