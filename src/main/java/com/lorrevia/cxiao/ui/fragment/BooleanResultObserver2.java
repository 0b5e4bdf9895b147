/*
 * Passes a boolean response on to a GroupInfoBaseFragment. Success sets the fragment's isLoading
 * only when the value is non-null and true, and errors first get the default handling. Both paths
 * then refresh the fragment's info.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;

class BooleanResultObserver2 extends ResponseObserver<Boolean> {
    final GroupInfoBaseFragment owner;

    BooleanResultObserver2(GroupInfoBaseFragment f) {
        owner = f;
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        owner.isLoading = aBoolean != null && aBoolean;
        owner.refreshInfo();
    }

    @Override
    public void handleError(Resource<Boolean> result) {
        super.handleError(result);
        owner.refreshInfo();
    }
}
