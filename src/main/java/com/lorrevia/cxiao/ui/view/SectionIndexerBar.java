/*
 * A vertical letter index bar that draws one label per section, highlights the touched one and
 * reports it to a listener. onMeasure refreshes the line metrics from the font's line spacing plus
 * a vertical gap and sizes the view. onSizeChanged records the centre and height, onDraw places
 * each label on its own line, and onTouchEvent maps the touch's y position proportionally onto a
 * section index. setSections must be called before anything appears, since sectionCount stays 0
 * until then.
 */
package com.lorrevia.cxiao.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorrevia.cxiao.Styleables;
import com.lorrevia.cxiao.util.UiUtils;

/**
 * 字母索引栏
 */
public class SectionIndexerBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetter(String s);
    }

    private String[] sections;
    private Paint normalPaint;
    private Paint selectedPaint;
    private int centerX;
    private int sectionCount;
    private int viewHeight;
    /**
     * Distance between baselines, fontHeight plus verticalSpacing; refreshed in onMeasure.
     */
    float lineHeight;
    float textY;
    float textX;
    private float halfSpacing;
    private float textSize;
    private int verticalSpacing;
    private int selectedColor;
    private int defaultColor;
    /**
     * -1 means no section is touched, so onDraw uses normalPaint for every label.
     */
    private int selectedIndex = -1;
    private OnTouchingLetterChangedListener listener;
    private int fontHeight;

    public SectionIndexerBar(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public SectionIndexerBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Attribute indexes: 0 default color, 1 selected color, 2 text size, 3 vertical spacing;
        // the size defaults are 12sp and 5dp.
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.SectionIndexerBar);
        defaultColor = a.getColor(0, 0xFF888888);
        textSize = a.getDimension(2, UiUtils.spToPx(context, 12.0F));
        verticalSpacing = a.getDimensionPixelOffset(3, UiUtils.dpToPxInt(context, 5.0F));
        selectedColor = a.getColor(1, 0xFF3399FF);
        a.recycle();

        normalPaint = new TextPaint();
        normalPaint.setTextSize(textSize);
        normalPaint.setTypeface(Typeface.DEFAULT_BOLD);
        normalPaint.setAntiAlias(true);
        normalPaint.setColor(defaultColor);

        selectedPaint = new TextPaint();
        // The selected label is drawn 1.2 times larger than the others.
        selectedPaint.setTextSize(scaleTextSize(textSize));
        selectedPaint.setTypeface(Typeface.DEFAULT_BOLD);
        selectedPaint.setAntiAlias(true);
        selectedPaint.setColor(selectedColor);

        // 字体推荐的行距
        fontHeight = normalPaint.getFontMetricsInt(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < sectionCount; ++i) {
            // Row i's baseline is lineHeight*(i+1), so the first label sits one full line below
            // the top.
            textY = lineHeight * i + lineHeight;
            if (i == selectedIndex) {
                // Centred by subtracting half the label's measured width from centerX.
                textX = centerX - (selectedPaint.measureText(sections[i]) / 2f);
                canvas.drawText(sections[i], textX, textY, selectedPaint);
            } else {
                textX = centerX - (normalPaint.measureText(sections[i]) / 2f);
                canvas.drawText(sections[i], textX, textY, normalPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        updateMetrics();

        if (sections != null && sections.length > 0) {
            // Example: fontHeight 16, spacing 10 and 3 sections give 5 + 16 + 26*2 + 10 = 83 px.
            float bodyHeight = halfSpacing + fontHeight + ((fontHeight + verticalSpacing) * (sections.length - 1) + verticalSpacing);
            float textMaxWidth = 0;
            for(String section : sections) {
                float w = normalPaint.measureText(section);
                if (textMaxWidth < w) {
                    textMaxWidth = w;
                }
            }

            // Width is twice the widest label, but never less than twice the text size.
            textMaxWidth= textMaxWidth < textSize ? textSize : textMaxWidth;

            setMeasuredDimension((int) textMaxWidth << 1, (int) bodyHeight);
        } else {
            setMeasuredDimension(0, 0);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.centerX = w >> 1;
        this.viewHeight = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        switch(action) {
            case MotionEvent.ACTION_DOWN :
            case MotionEvent.ACTION_MOVE :
                float y = event.getY();
                // Example: height 260, 10 sections and a touch at y=130 give index 5. Out-of-range
                // indexes from touches past the edges are ignored, and the listener fires only
                // when the index changes.
                int index = (int) (y / viewHeight * sectionCount);
                if (selectedIndex != index) {
                    if (index >= 0 && index < sectionCount) {
                        selectedIndex = index;
                        invalidate();
                        if (listener != null) {
                            listener.onTouchingLetter(sections[selectedIndex]);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL : {
                selectedIndex = -1;
                invalidate();
            }
        }

        // Always consumes the event so the bar keeps receiving the move and up events of the
        // gesture.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener l) {
        this.listener = l;
    }

    public void setSections(String[] sections) {
        this.sections = sections;
        this.sectionCount = sections.length;
        requestLayout();
    }

    public void setTextColorDefault(int color) {
        this.defaultColor = color;
        normalPaint.setColor(defaultColor);
        invalidate();
    }

    public void setTextColorSelected(int color) {
        this.selectedColor = color;
        selectedPaint.setColor(color);
        invalidate();
    }

    public void setTextSize(float size) {
        textSize = size;
        normalPaint.setTextSize(size);
        selectedPaint.setTextSize(scaleTextSize(size));
        // Recomputed from the resized paint so the next measure uses the new line spacing.
        fontHeight = normalPaint.getFontMetricsInt(null);

        requestLayout();
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
        requestLayout();
    }

    private void updateMetrics() {
        lineHeight = fontHeight + verticalSpacing;
        // Integer division: a spacing of 5 gives a halfSpacing of 2.
        halfSpacing = verticalSpacing / 2;
    }

    private float scaleTextSize(float size) {
        return size * 1.2f;
    }

}
