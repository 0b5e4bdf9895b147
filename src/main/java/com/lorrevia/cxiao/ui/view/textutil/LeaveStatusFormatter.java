/*
 * Shows a localized leave-school status in a text view. "leave_school" and "await_school" map to
 * plain strings, and "stay_school" maps to a string tinted with the primary color. Any other
 * non-blank status shows the same text as "await_school". A blank status or a view with no context
 * clears the text.
 */
package com.lorrevia.cxiao.ui.view.textutil;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.util.StringUtils;

public class LeaveStatusFormatter {
    public static void setLeaveStatus(TextView textView, String status) {
        Context context = textView.getContext();
        if (context == null) {
            textView.setText("");
            return;
        }
        if (StringUtils.isBlank(status)) {
            textView.setText("");
            return;
        }
        if (status.equals("leave_school")) {
            textView.setText(context.getString(R.string.leave_school_leave));
        } else if (status.equals("stay_school")) {
            String v = context.getString(R.string.leave_school_detention);
            SpannableString contentText = new SpannableString(v);
            // The span covers the whole string, from 0 to its length; INCLUSIVE_EXCLUSIVE means
            // text inserted at the start would take the color and text appended at the end would
            // not.
            contentText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(textView.getContext(), R.color.color_primary)), 0, v.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(contentText);
        } else if (status.equals("await_school")) {
            textView.setText(context.getString(R.string.leave_school_idle));
        } else {
            textView.setText(context.getString(R.string.leave_school_idle));
        }

    }
}
