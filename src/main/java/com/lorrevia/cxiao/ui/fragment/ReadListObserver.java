/*
 * Response observer for AMRead lists. It is built with a RecyclerFragment owner that its success
 * callback does not touch.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AMRead;

import java.util.List;

class ReadListObserver extends ResponseObserver<List<AMRead>> {

    final RecyclerFragment owner;

    ReadListObserver(RecyclerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(List<AMRead> reads) {
        // The result is not used.
    }

}
