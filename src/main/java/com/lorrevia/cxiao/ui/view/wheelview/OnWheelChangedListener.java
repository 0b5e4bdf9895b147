package com.lorrevia.cxiao.ui.view.wheelview;

/**
 * Told when the selected entry of a wheel changes and when its scrolling comes to rest.
 */
public interface OnWheelChangedListener {

    void onWheelChanged(WheelView wheel, int oldIndex, int newIndex);

    void onWheelScrollFinished(WheelView wheel);
}
