/*
 * Receives confirm and cancel clicks, passing the clicked picker itself.
 */
package com.lorrevia.cxiao.ui.view.picker;

public interface PickerCallback {
    void onConfirm(com.lorrevia.cxiao.ui.view.picker.BasePicker picker);
    void onCancel(com.lorrevia.cxiao.ui.view.picker.BasePicker picker);
}
