/*
 * Records each width measure spec in a per-thread slot that any code on that thread can read
 * through getWidthMeasureSpec, which gives -1 before any measure there. After every measure it
 * reports the layout's line count to the registered listener. If measuring throws
 * ArrayIndexOutOfBoundsException, the text is replaced by its plain string form, which drops
 * spans, and measured once more.
 */
package com.lorrevia.cxiao.ui.view;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ExpandTextView extends AppCompatTextView {
    public interface LineCountListener {
        public void onLineCountChanged(ExpandTextView tv, int lineCount);
    }

    /**
     * ThreadLocal keeps one value per thread; it holds the spec from the latest measure of any
     * instance on that thread.
     */
    private static final ThreadLocal<Integer> measureWidthSpec = new ThreadLocal<>();
    private LineCountListener callback;

    public ExpandTextView(Context context) {
        super(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static int getWidthMeasureSpec() {
        Integer m = measureWidthSpec.get();
        return m != null ? m : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureWidthSpec.set(widthMeasureSpec);

        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (ArrayIndexOutOfBoundsException ex) {
            // A second failure in the retry is not caught and propagates.
            setText(getText().toString());
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        Layout layout = getLayout();
        if (layout != null && callback != null) {
            // Fires on every measure, not only when the count changes, so listeners may see the
            // same count many times.
            callback.onLineCountChanged(this, layout.getLineCount());
        }
    }

    public void setCallback(LineCountListener callback) {
        this.callback = callback;
    }
}
