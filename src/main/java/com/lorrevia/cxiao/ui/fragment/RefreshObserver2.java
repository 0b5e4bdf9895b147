/*
 * Reloads the remark list fragment's data each time a request that returns a remark list succeeds;
 * the response body itself is never read.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.RemarkList;

class RefreshObserver2 extends ResponseObserver<ApiResponse<RemarkList>> {
    final RemarkListFragment outer;

    RefreshObserver2(RemarkListFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(ApiResponse<RemarkList> response) {
        outer.loadData();
    }
}
