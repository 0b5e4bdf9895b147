/*
 * Forwards settings actions to the account and version repositories and returns each result
 * attached to this view model.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.UserTypeMap;
import com.lorrevia.cxiao.model.entity.VersionInfo;

public class SettingsViewModel extends BaseViewModel {

    /**
     * Despite its name, this calls logout on the account repository, passing settingType.
     */
    public ResourceViewModel<Boolean> enableSetting(String settingType) {
        ResourceViewModel<Boolean> v = ServiceLocator.accountRepository().logout(settingType);
        v.attach(this);
        return v;
    }

    /**
     * Calls changePassword on the account repository with settingType.
     */
    public ResourceViewModel<Boolean> disableSetting(String settingType) {
        ResourceViewModel<Boolean> v = ServiceLocator.accountRepository().changePassword(settingType);
        v.attach(this);
        return v;
    }

    public ResourceViewModel<VersionInfo> queryConfig() {
        // Passes true to fetchVersionInfo on every call from this screen.
        ResourceViewModel<VersionInfo> v = ServiceLocator.versionRepository().fetchVersionInfo(true);
        v.attach(this);
        return v;
    }

    /**
     * Returns whatever observeUserDetail yields, typed as UserTypeMap.
     */
    public ResourceViewModel<UserTypeMap> queryStatus() {
        ResourceViewModel<UserTypeMap> v = ServiceLocator.accountRepository().observeUserDetail();
        v.attach(this);
        return v;
    }
}
