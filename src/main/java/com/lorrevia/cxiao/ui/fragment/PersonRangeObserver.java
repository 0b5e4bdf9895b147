/*
 * Handles the response to saving a visible range. On success it dismisses progress and clears the
 * range's person list. It then returns the range under "a_range" as the fragment's result. Errors
 * get the base handling plus dismissal of progress.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;

class PersonRangeObserver extends ResponseObserver<Boolean> {
    final VisibleRangeFragment4 owner;

    PersonRangeObserver(VisibleRangeFragment4 visibleRangeFragment4) {
        this.owner = visibleRangeFragment4;
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        this.owner.dismissProgress();
        Intent result = new Intent();
        // The person list is set to null before the range is put into the result intent.
        this.owner.range.setPersonList(null);
        lib.args.extras.codec.IntentExtras.put(result, "a_range", this.owner.range);
        this.owner.finishWithResult(result);
    }

    @Override
    public void handleError(Resource<Boolean> resource) {
        super.handleError(resource);
        this.owner.dismissProgress();
    }
}
