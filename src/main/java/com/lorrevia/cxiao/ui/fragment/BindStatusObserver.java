/*
 * Handles a Boolean response for SettingsFragment's wechatBindItem. The progress dialog is
 * dismissed on success and on error. A true result switches the item to its not-bound summary.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.rel.R;

class BindStatusObserver extends ResponseObserver<Boolean> {
    final SettingsFragment fragment;
    BindStatusObserver(SettingsFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onSuccess(Boolean aBoolean) {
        fragment.dismissProgress();
        // Null or false leaves the item untouched; a true result also sets the item's tag_data tag
        // to false next to the summary.
        if (aBoolean != null && aBoolean.booleanValue()) {
            fragment.wechatBindItem.setSummary(fragment.getString(R.string.wx_not_bind));
            fragment.wechatBindItem.setTag(R.id.tag_data, false);
        }
    }

    @Override
    public void handleError(Resource<Boolean> resource) {
        super.handleError(resource);
        fragment.dismissProgress();
    }
}
