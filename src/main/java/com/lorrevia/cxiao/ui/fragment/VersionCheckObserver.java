/*
 * Handles the version-check response for SettingsFragment: a real version opens
 * VersionUpdateActivity with it, and a missing update gets a toast.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.model.VersionRepository;
import com.lorrevia.cxiao.model.entity.VersionInfo;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.VersionUpdateActivity;

class VersionCheckObserver extends ResponseObserver<VersionInfo> {
    final SettingsFragment owner;

    VersionCheckObserver(SettingsFragment settingsFragment) {
        owner = settingsFragment;
    }

    @Override
    public void onSuccess(VersionInfo data) {
        // EMPTY_VERSION is compared by identity, so only null or that shared instance counts as no
        // update.
        if ((null != data) && (data != VersionRepository.EMPTY_VERSION)) {
            Intent intent = VersionUpdateActivity.newIntent(owner.getActivity(), data);
            owner.startActivity(intent);
        } else {
            owner.showShortToastRes(R.string.no_version_update);
        }
    }
}
