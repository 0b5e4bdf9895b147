/*
 * A one-shot observer for the group list in the scanner flow. It detaches from its LiveData on
 * both success and error, so it reacts at most once.
 */
package com.lorrevia.cxiao.ui.fragment;

import androidx.lifecycle.LiveData;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.model.entity.ScreenInfo;
import com.lorrevia.cxiao.rel.R;

import java.util.List;

class GroupListCallback2 extends ResponseObserver<List<AGroup>> {
    final ZxingScannerFragment fragment;
    final LiveData liveData;
    final ScreenInfo probe;
    GroupListCallback2(ZxingScannerFragment zxingScannerFragment, LiveData liveData, ScreenInfo screenInfo) {
        this.fragment = zxingScannerFragment;
        this.liveData = liveData;
        this.probe = screenInfo;
    }

    @Override
    public void onSuccess(List<AGroup> list) {
        // Removed before submitting, so later emissions from the same LiveData cannot submit the
        // evaluation again.
        this.liveData.removeObserver(this);
        this.fragment.submitEvaluation(this.probe, list);
    }

    @Override
    public void handleError(Resource<List<AGroup>> resource) {
        this.liveData.removeObserver(this);
        super.handleError(resource);
        // On error the user sees a no-permission toast and the activity is finished.
        this.fragment.showShortToastRes(R.string.student_evaluation_no_permission);
        this.fragment.finishActivity();
    }
}
