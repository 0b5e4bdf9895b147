/*
 * Handles the count picker opened from GroupMemberFragment. Confirming writes the picked value,
 * formatted by the fragment, into countItem. Cancelling resets the picker to the value it was
 * opened with. Both then hide the picker.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.ui.view.picker.BasePicker;
import com.lorrevia.cxiao.ui.view.picker.CountPicker;
import com.lorrevia.cxiao.ui.view.picker.PickerCallback;

class PickerValueListener implements PickerCallback {
    final GroupMemberFragment owner;
    final int value;

    PickerValueListener(GroupMemberFragment owner, int value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void onConfirm(BasePicker picker) {
        // The float is turned into text such as "3.0" before formatCount sees it.
        float selectedValue = ((CountPicker) picker).getCurrentDate();
        owner.countItem.setValueText(owner.formatCount(String.valueOf(selectedValue)));
        picker.hide();
    }

    @Override
    public void onCancel(BasePicker picker) {
        ((CountPicker) picker).setSelecteValue(value);
        picker.hide();
    }
}
