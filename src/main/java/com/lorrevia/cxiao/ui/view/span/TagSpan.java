package com.lorrevia.cxiao.ui.view.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lorrevia.cxiao.rel.R;

/**
 * A ClickableSpan that carries an arbitrary target and a string tag. On click it passes the
 * target, the widget and itself to the OnSpanClickListener stored on the widget under
 * tag_on_span_click_listener, and does nothing if none is set.
 */
public class TagSpan extends ClickableSpan {
    private Object target;
    private int color;
    private boolean hasColor;
    private String tag;

    public TagSpan(Object target) {
        this.target = target;
    }

    public void setColor(int color) {
        this.color = color;
        this.hasColor = true;
    }

    @Override
    public void onClick(View widget) {
        OnSpanClickListener listener = (OnSpanClickListener) widget.getTag(R.id.tag_on_span_click_listener);
        if (listener != null) {
            listener.onSpanClick(target, widget, this);
        }
    }

    /**
     * The text takes the color from setColor, or else the paint's link color; super is not called,
     * so no underline is drawn.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        if (hasColor) {
            ds.setColor(color);
        } else {
            ds.setColor(ds.linkColor);
        }
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public static interface OnSpanClickListener {
        public void onSpanClick(Object o, View view, TagSpan span);
    }
}
