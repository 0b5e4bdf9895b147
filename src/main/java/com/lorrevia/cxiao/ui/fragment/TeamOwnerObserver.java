/*
 * Passes a loaded UserTypeMap to the settings screen's updateUserTypes; errors get the base
 * observer's default handling.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.model.entity.UserTypeMap;

class TeamOwnerObserver extends ResponseObserver<UserTypeMap> {
    final SettingsFragment owner;

    TeamOwnerObserver(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(UserTypeMap result) {
        owner.updateUserTypes(result);
    }
}
