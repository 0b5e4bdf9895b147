/*
 * Shows an unread count as centered badge text, and hides the view for counts of zero or less.
 */
package com.lorrevia.cxiao.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Unread badge: hidden at 0, the count up to 99, then "99+".
 */
public class UnreadIndicatorView extends AppCompatTextView {

    private int count;

    public UnreadIndicatorView(Context context) {
        super(context);
        // Set after super, so it overrides any gravity from XML attributes or style.
        setGravity(Gravity.CENTER);
    }

    public UnreadIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public UnreadIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
    }

    public void setCount(int count) {
        // The raw value is kept, so getCount returns, for example, 120 or -1 even though the badge
        // shows "99+" or is hidden.
        this.count = count;
        if (count <= 0) {
            setVisibility(GONE);
            return;
        }
        setText(count > 99 ? "99+" : String.valueOf(count));
        setVisibility(VISIBLE);
    }

    public int getCount() {
        return count;
    }
}
