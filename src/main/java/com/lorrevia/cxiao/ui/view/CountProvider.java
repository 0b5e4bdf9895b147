package com.lorrevia.cxiao.ui.view;

/**
 * A screen that asks its host activity for a window soft input mode, e.g. 16
 * (WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) so the keyboard resizes the page.
 */
public interface CountProvider {
    int getCount();
}
