/*
 * A title bar with a title, subtitle, back button and right-hand buttons, configured through the
 * chained CXDialogBuilder setters. onFinishInflate looks up the child views, so every setter must
 * be called after inflation. Behavior, used in a CoordinatorLayout, fades the background in as
 * content scrolls; past half the scroll range it switches the status bar's translucency and marks
 * the bar's children selected. setItems turns a word list into tappable spans in the right button,
 * separated by spaces stretched to a fixed width.
 */
package com.lorrevia.cxiao.ui.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.lorrevia.cxiao.Styleables;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.util.DebouncedClickSpan;
import com.lorrevia.cxiao.util.SafeLinkMovementMethod;
import com.lorrevia.cxiao.util.statusbar.TranslucentStatusUtil;

import java.util.List;

public class TitleBar extends RelativeLayout implements CXDialogBuilder, View.OnClickListener {

    public static class Behavior extends CoordinatorLayout.Behavior<TitleBar> {
        /**
         * Scroll distance in pixels over which the background goes from transparent to opaque,
         * read from the first styled attribute with default 0.
         */
        private float scrollRange;
        private boolean collapsed;
        private int lastScrollY;

        public Behavior(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray a = context.obtainStyledAttributes(attrs, Styleables.TitleBar_Behavior);
            scrollRange = a.getDimensionPixelSize(0, 0);
            a.recycle();
        }

        @Override
        public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, TitleBar child, View directTargetChild, View target, int nestedScrollAxes, int type) {
            return (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0;
        }

        @Override
        public void onNestedScroll(CoordinatorLayout coordinatorLayout, TitleBar child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
            // Uses the target's absolute scroll offset rather than the delta, clamped to 0;
            // repeated offsets are ignored.
            int scrollY = target.getScrollY();
            if (scrollY < 0) {
                scrollY = 0;
            }

            if (scrollY == lastScrollY) {
                return;
            }

            lastScrollY = scrollY;
            // Example: scrollRange 200 and scrollY 150 give ratio 0.75, so the background alpha
            // becomes 191 and the bar counts as collapsed.
            float ratio = lastScrollY / scrollRange;
            if (ratio > 1) {
                ratio = 1;
            }

            child.setWidthRatio(ratio);
            boolean nowCollapsed = ratio > 0.5f;
            // Status bar and child selection change only when the 0.5 threshold is crossed, not on
            // every scroll step.
            if (nowCollapsed != collapsed) {
                collapsed = nowCollapsed;
                Context context = child.getContext();
                if (context instanceof Activity) {
                    TranslucentStatusUtil.setTranslucentStatus((Activity) context, collapsed);
                }

                for (int i = 0, n = child.getChildCount(); i < n; ++i) {
                    child.getChildAt(i).setSelected(nowCollapsed);
                }
            }

        }
    }

    static class TextLinkSpan extends DebouncedClickSpan {

        TextLinkSpan(String string, ClickCallback callback) {
            super(string, callback);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
            // Link text is drawn without an underline and in a fixed color instead of the default
            // link style.
            ds.setColor(Color.parseColor("#333333"));
        }
    }

    private TextView titleView;
    private TextView subTitleView;
    private ImageView backButton;
    private TextView rightButton;
    private ImageView rightImageButton;

    public TitleBar(Context context) {
        super(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public CXDialogBuilder setMessageRes(int textRes) {
        // Takes a color resource and applies it to the title's text color.
        titleView.setTextColor(ContextCompat.getColor(getContext(), textRes));
        return this;
    }

    @Override
    public CXDialogBuilder setCanceledOnTouchOutside(boolean value) {
        // A visible back button is wired to onClick, which calls onBackPressed when the context is
        // an Activity; a hidden one loses its listener.
        backButton.setVisibility(value ? VISIBLE : GONE);
        if (value) {
            backButton.setOnClickListener(this);
        } else {
            backButton.setOnClickListener(null);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).onBackPressed();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Clickable so touches on the bar are handled here instead of reaching views beneath it.
        setClickable(true);
        titleView = findViewById(R.id.title_text);
        subTitleView = findViewById(R.id.sub_title_text);
        backButton = findViewById(R.id.title_bar_back);
        rightImageButton = findViewById(R.id.title_bar_right_img_btn);
        rightButton = findViewById(R.id.title_bar_right_btn);
    }

    @Override
    public CXDialogBuilder setTitle(int textRes) {
        titleView.setText(textRes);
        return this;
    }

    @Override
    public CXDialogBuilder setMessage(CharSequence text) {
        // Null is shown as empty text.
        subTitleView.setText(text == null ? "" : text);
        return this;
    }

    @Override
    public CXDialogBuilder setTitle(CharSequence text) {
        titleView.setText(text == null ? "" : text);
        return this;
    }

    @Override
    public CXDialogBuilder setCancelable(boolean value) {
        // Shows or hides the subtitle.
        subTitleView.setVisibility(value ? VISIBLE : GONE);
        return this;
    }

    @Override
    public CXDialogBuilder addButtonRes(int res, OnClickListener listener) {
        // Sets the right image button's icon, shows it and attaches the listener.
        rightImageButton.setImageResource(res);
        rightImageButton.setVisibility(VISIBLE);
        rightImageButton.setOnClickListener(listener);
        return this;
    }

    @Override
    public CXDialogBuilder setLayoutRes(int res) {
        // Sets the back button's icon.
        backButton.setImageResource(res);
        return this;
    }

    @Override
    public CXDialogBuilder addButton(CharSequence text, OnClickListener listener) {
        rightButton.setText(text);
        rightButton.setVisibility(VISIBLE);
        rightButton.setOnClickListener(listener);
        return this;
    }

    @Override
    public CXDialogBuilder setRightVisible(boolean visible) {
        rightButton.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    @Override
    public CXDialogBuilder setWidthRatio(float ratio) {
        Drawable background = this.getBackground();
        if (background != null) {
            // Alpha is ratio*255 truncated, for the 0 to 1 ratios Behavior supplies; without a
            // background nothing changes.
            background.setAlpha((int) (ratio * 255));
        }
        return this;
    }

    private float getXScale() {
        Paint paint = new TextPaint();
        // Measured with a new default TextPaint. Example: a 4 px space and a 36 px dimension give
        // a scale of 9.
        float width = paint.measureText(" ");
        float target = getResources().getDimensionPixelSize(R.dimen.dimen_12);
        return target / width;
    }

    @Override
    public CXDialogBuilder setItems(DebouncedClickSpan.ClickCallback callback, List<String> items) {
        StringBuilder sb = new StringBuilder();
        for (String item : items) {
            sb.append(item);
            sb.append(" ");
        }


        if (sb.length() > 0) {
            // Removes the trailing separator; with no items nothing is changed and the right
            // button keeps its state.
            sb.deleteCharAt(sb.length() - 1);

            float xScale = getXScale();
            SpannableString span = new SpannableString(sb.toString());
            int from = 0;
            // Example: items "A" and "BC" give "A BC", with a link on [0,1), a scaled space on
            // [1,2) and a link on [2,4). After the last item, from equals the length, so no scale
            // span is added.
            for (String item : items) {
                span.setSpan(new TextLinkSpan(item, callback), from, from + item.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                from += item.length();
                if (from < span.length()) {
                    ScaleXSpan scaleXSpan = new ScaleXSpan(xScale);
                    span.setSpan(scaleXSpan, from, from + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ++from;
                }
            }

            rightButton.setClickable(true);
            rightButton.setVisibility(View.VISIBLE);
            // The movement method is set so taps on the spans in the button's text are dispatched
            // to them.
            rightButton.setMovementMethod(SafeLinkMovementMethod.getInstance());
            rightButton.setText(span);
        }

        return this;
    }
}
