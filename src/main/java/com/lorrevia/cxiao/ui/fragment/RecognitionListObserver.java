/*
 * Loads a successful list of ClassInfoWrapper into the RecognitionDetailFragment's adapter. A null
 * list is ignored and the current rows stay, while an empty list replaces them.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.feed.ClassInfoWrapper;

import java.util.List;

class RecognitionListObserver extends ResponseObserver<List<ClassInfoWrapper>> {
    final RecognitionDetailFragment fragment;

    RecognitionListObserver(RecognitionDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<ClassInfoWrapper> classInfoWrappers) {
        if (classInfoWrappers != null) {
            fragment.adapter.setNewData(classInfoWrappers);
        }
    }
}
