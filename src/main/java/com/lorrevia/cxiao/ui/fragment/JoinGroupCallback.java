/*
 * Handles the catalog page looked up for a scanned code on the manage tab. The progress dialog is
 * dismissed first, then the result decides the route. A disabled page opens the no-permission
 * screen. A page with a name opens the patrol sheet in place. A page without a name starts the
 * patrol publish screen with the page and the scanned content.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.feed.CatalogPage;
import com.lorrevia.cxiao.util.StringUtils;

class JoinGroupCallback extends ResponseObserver<CatalogPage> {
    final MainTabManageFragment fragment;

    final String scanContent;

    JoinGroupCallback(MainTabManageFragment fragment, String scanContent) {
        this.fragment = fragment;

        this.scanContent = scanContent;
    }

    @Override
    public void onSuccess(CatalogPage data) {
        // Dismissed before the null check, so the dialog closes on every success path, including a
        // null result.
        fragment.dismissProgress();
        if (null == data) {
            return;
        }

        if (!data.isEnabled()) {
            Intent it = PatrolNoPermissionFragment.createIntent(fragment.getContext());
            fragment.startActivity(it);
            return;
        }

        if (!StringUtils.isBlank(data.getName())) {
            fragment.showPatrolSheet(data, scanContent);
        } else {
            Intent it = PatrolPublishFragment.newIntent(fragment.getContext(),
                    data, scanContent);
            fragment.startActivity(it);
        }
    }

    @Override
    public void handleError(Resource<CatalogPage> res) {
        // The progress dialog also closes on failure, before the shared error handling runs.
        fragment.dismissProgress();
        super.handleError(res);
    }
}
