/*
 * Lets nested layouts freeze a parent and route press values.
 */
package com.lorrevia.cxiao.ui.view.setpress;

public interface PressStateListener {
    void freezePressState();
    void applyPressed(boolean pressed);
}
