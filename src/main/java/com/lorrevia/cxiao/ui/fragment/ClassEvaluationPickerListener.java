/*
 * Picker callback for class evaluation scores. On confirm it reads the chosen value from a
 * CountPicker, takes the AEvaluation stored as the tag of the picker's bound view, passes both to
 * the fragment's onScoreChanged and then hides the picker. Cancel only hides it.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.view.View;

import com.lorrevia.cxiao.bean.base.AEvaluation;
import com.lorrevia.cxiao.ui.view.picker.BasePicker;
import com.lorrevia.cxiao.ui.view.picker.CountPicker;
import com.lorrevia.cxiao.ui.view.picker.PickerCallback;

class ClassEvaluationPickerListener implements PickerCallback {
    final ClassEvaluationBaseFragment fragment;
    ClassEvaluationPickerListener(ClassEvaluationBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(BasePicker picker) {
        // The picker must be a CountPicker whose bound view carries an AEvaluation tag; any other
        // type throws ClassCastException.
        CountPicker cp = (CountPicker) picker;
        float current = cp.getCurrentDate();
        View view = cp.getBindView();
        AEvaluation evaluation = (AEvaluation) view.getTag();
        fragment.onScoreChanged(evaluation, view, current);
        picker.hide();
    }

    @Override
    public void onCancel(BasePicker picker) {
        picker.hide();
    }
}
