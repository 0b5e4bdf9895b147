/*
 * A TextView that appends a suffix to any non-blank text. When the first line is ellipsized, it
 * rebuilds the text so the suffix stays visible after the ellipsis. setText adds the suffix;
 * onMeasure checks the layout after measuring and, when needed, replaces the text with a shortened
 * head, ellipsisText and the suffix.
 */
package com.lorrevia.cxiao.ui.view;

import android.content.Context;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.util.StringUtils;

/**
 * 在末尾增加固定字符串的{@link android.widget.TextView}
 */

public class SingleTextView extends AppCompatTextView {

    /**
     * 追加在文本末尾的字符串
     */
    private String suffix;

    /** 重复使用，避免每次测量都新建 */
    private StringBuilder buffer;


    /**
     * 省略号的显示
     */
    private String ellipsisText;

    public SingleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ellipsisText = context.getResources().getString(R.string.en_ell);
    }

    /**
     * 设置追加在文本末尾的字符串
     * @param suffix 末尾文本串，为{@code null}表示没有末尾文本
     */
    public void setSuffix(String suffix) {
        // Only stored: it applies from the next setText and does not rewrite text already shown.
        this.suffix = suffix;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        CharSequence text = getText();
        Layout layout = getLayout();
        TextPaint paint = getPaint();

        if (layout == null || paint == null) {
            return;
        }

        int nextLineIndex = layout.getEllipsisStart(0);
        int lastIndex = layout.getLineVisibleEnd(0);
        if (nextLineIndex > 0 && suffix != null) {
            float suffixLength = paint.measureText(suffix);
            if (buffer == null) {
                buffer = new StringBuilder();
            } else {
                buffer.delete(0, buffer.length());
            }

            // Drops half the suffix length before the ellipsis, e.g. 2 for a 5-character suffix.
            // One more character is dropped when the suffix is wider than those characters, so
            // with ellipsis start 20 the head ends at 18 or 17.
            int threeDotsCount = suffix != null ? (suffix.length() >> 1) : 0;
            float textLength = paint.measureText(text.subSequence(lastIndex - threeDotsCount, lastIndex).toString());
            CharSequence shorted;
            if (suffixLength > textLength) {
                shorted = text.subSequence(0, nextLineIndex - threeDotsCount - 1);
            } else {
                shorted = text.subSequence(0, nextLineIndex - threeDotsCount);
            }
            buffer.append(shorted).append(ellipsisText).append(suffix);
            // super.setText is used so the suffix, already in the buffer, is not appended a second
            // time.
            super.setText(buffer, BufferType.NORMAL);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(StringUtils.isBlank(suffix) || text == null || StringUtils.isBlank(text.toString()) ? text : text + suffix, type);
    }

}
