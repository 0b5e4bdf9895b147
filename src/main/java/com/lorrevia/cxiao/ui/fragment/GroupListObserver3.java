/*
 * Replaces the data in RecognitionPublishFragment's adapter with a successfully loaded list of
 * ClassInfoWrapper; a null list leaves the adapter as it was.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.feed.ClassInfoWrapper;

import java.util.List;

class GroupListObserver3 extends ResponseObserver<List<ClassInfoWrapper>> {

    final RecognitionPublishFragment owner;

    GroupListObserver3(RecognitionPublishFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(List<ClassInfoWrapper> data) {
        if (data != null) {
            owner.adapter.setNewData(data);
        }
    }
}
