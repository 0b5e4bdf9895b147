/*
 * Wraps a ViewFactory's view in a focusable PopupWindow sized to its content and shows it as a
 * drop-down below an anchor, optionally right-aligned. The constructor creates the view and the
 * window and measures the view once; that measured width drives right alignment in show.
 */
package com.lorrevia.cxiao.ui.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PopupHelper {

    private PopupWindow popupWindow;
    private Context context;
    private ViewFactory viewFactory;
    // box content
    private View contentView;
    private int width;
    private boolean alignRight = false;

    public PopupHelper(Context context, ViewFactory viewFactory) {
        this.context = context;
        this.viewFactory = viewFactory;
        initPopup();
    }

    private void initPopup() {
        contentView = viewFactory.createView(context);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The transparent drawable gives the window a background that draws nothing behind the
        // content.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // Unspecified specs give the content's natural size. The width is not measured again, so
        // content changed later keeps the first width.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        width = contentView.getMeasuredWidth();
    }

    public PopupHelper setBackground(Drawable background) {
        contentView.setBackground(background);
        return this;
    }

    public PopupHelper setAlignRight(boolean alignRight) {
        this.alignRight = alignRight;
        return this;
    }

    public void show(View anchorView, int xoff, int yoff) {
        if (alignRight) {
            int[] loc = new int[2];
            anchorView.getLocationInWindow(loc);
            // shift left so the popup's right edge lines up with the anchor's
            int offset = width - anchorView.getMeasuredWidth();
            popupWindow.showAsDropDown(anchorView, -(xoff + offset), yoff);
        } else {
            popupWindow.showAsDropDown(anchorView, xoff, yoff);
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
