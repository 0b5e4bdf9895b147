/*
 * Turns a confirmed CountPicker value into an appraisal on a homework feed. The feed comes from
 * the tag of the picker's bound view, and the score key is the icon of the header item in the
 * fragment's gradeConfig. The value goes to submitAppraisal as text.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.bean.base.ScoreItem;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.picker.BasePicker;
import com.lorrevia.cxiao.ui.view.picker.CountPicker;
import com.lorrevia.cxiao.ui.view.picker.PickerCallback;

class FeedScorePickerListener implements PickerCallback {
    final HomeworkCheckFragment feedFragment;

    FeedScorePickerListener(HomeworkCheckFragment feedFragment) {
        this.feedFragment = feedFragment;
    }

    @Override
    public void onConfirm(BasePicker picker) {
        CountPicker cp = (CountPicker) picker;
        float current = cp.getCurrentDate();
        AFeed feed = (AFeed) cp.getBindView().getTag();
        // Without a gradeConfig, or without its header, no appraisal is sent: the action_failed
        // toast is shown and the picker still closes.
        if (feedFragment.gradeConfig == null) {
            feedFragment.showShortToastRes(R.string.action_failed);
            picker.hide();
            return;
        }
        ScoreItem scoreItem = feedFragment.gradeConfig.getHeader();
        if (scoreItem != null) {
            // String.valueOf turns a float 4.5 into "4.5", which is the value text that
            // submitAppraisal receives next to the header's icon.
            feedFragment.submitAppraisal(feed, scoreItem.getIcon(), String.valueOf(current));
        } else {
            feedFragment.showShortToastRes(R.string.action_failed);
        }
        picker.hide();
    }

    @Override
    public void onCancel(BasePicker picker) {
        picker.hide();
    }
}
