/*
 * Vertical container of PrefItemView rows that inserts divider images between visible rows and
 * shows or hides them. updateDividers runs on attach, and again when a child PrefItemView changes
 * visibility, because PrefItemView.setVisibility calls onChildVisibilityChanged. Divider padding
 * and height are read in onFinishInflate, which comes before attach for inflated layouts. The
 * pressed state is not passed on to children.
 */
package com.lorrevia.cxiao.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.setpress.DispatchSetPressedLinearLayout;

public class PrefItemLayout extends DispatchSetPressedLinearLayout {
    private int dividerPaddingLeft;
    private int dividerHeight;

    public PrefItemLayout(Context context) {
        super(context);
    }

    public PrefItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrefItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PrefItemLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    @Override
    protected void dispatchSetPressed(boolean pressed) {
    /*
     * Do not pass the pressed state on to children.
     */
    }

    protected void onChildVisibilityChanged(PrefItemView childView, int visibility) {
        updateDividers();
    }

    /**
     * A divider is a view with id pref_item_divider placed just before a PrefItemView. It is shown
     * when some earlier PrefItemView is visible, so no divider appears above the first visible
     * row. Example: with rows A, B (gone), C, the divider before B is hidden and the one before C
     * is shown.
     */
    public void updateDividers() {
        PrefItemView visibleChild = null;
        ImageView divider = null;

        int N = getChildCount();
        for (int i = 0; i < N; ++i) {
            View child = getChildAt(i);
            if (child instanceof PrefItemView) {
                if (child.getVisibility() == View.GONE) {
                    // A hidden row hides the divider in front of it.
                    if (divider != null) {
                        divider.setVisibility(View.GONE);
                    }
                } else {
                    if (visibleChild != null) {
                        if (divider == null) {
                            // If a row needs a divider and none sits before it, one is created and
                            // inserted at i, just before this row.
                            divider = new ImageView(getContext());
                            divider.setId(R.id.pref_item_divider);
                            divider.setBackgroundColor(Color.WHITE);
                            divider.setImageResource(R.drawable.list_item_divider);
                            divider.setPadding(dividerPaddingLeft, 0, 0, 0);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight);
                            addView(divider, i, lp);
                            // The row has moved to i+1, so N and i are both advanced; this keeps
                            // the loop from visiting the same row twice.
                            ++N;
                            ++i;
                        } else {
                            divider.setVisibility(View.VISIBLE);
                        }
                    } else if (divider != null) {
                        divider.setVisibility(View.GONE);
                    }
                    visibleChild = (PrefItemView) child;
                }
                // Cleared after each row, so a divider only pairs with the next PrefItemView.
                divider = null;
            } else {
                // Other views leave divider as it is, so a divider followed by non-divider views
                // still pairs with the next row.
                if (child.getId() == R.id.pref_item_divider) {
                    divider = (ImageView) child;
                }
            }
        }


    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateDividers();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Read only here, so a layout built in code without inflation keeps these at 0 and its
        // dividers have no height.
        dividerPaddingLeft = getResources().getDimensionPixelOffset(R.dimen.pref_item_divider_padding_left);
        dividerHeight = getResources().getDimensionPixelSize(R.dimen.divider_height);
    }
}
