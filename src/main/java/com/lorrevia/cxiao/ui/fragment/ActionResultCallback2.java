/*
 * Reacts to a Boolean result in SettingsFragment. True starts the login screen from AppComponent's
 * login intent, while false or null shows an action-failed toast.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.rel.R;

class ActionResultCallback2 extends ResponseObserver<Boolean> {
    final SettingsFragment owner;

    ActionResultCallback2(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Boolean b) {
        // The true branch leaves the progress up. Only the failure and error paths dismiss it.
        if (b != null && b) {
            owner.startActivity(AppComponent.getComponent().createLoginIntent(owner.getActivity(), true));
        } else {
            owner.showShortToastRes(R.string.action_failed);
            owner.dismissProgress();
        }
    }

    @Override
    public void handleError(Resource<Boolean> resource) {
        super.handleError(resource);
        owner.dismissProgress();
    }
}
