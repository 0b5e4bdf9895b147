/*
 * Maps a login result holder to a LoginResult by delegating to the owning SettingsLoader's
 * repository, passing along the loader's forceRefresh flag.
 */
package com.lorrevia.cxiao.model;

class ResultMapper implements io.reactivex.functions.Function<UserRepository.LoginResultHolder, UserRepository.LoginResult> {
    final SettingsLoader owner;

    ResultMapper(SettingsLoader settingsLoader) {
        this.owner = settingsLoader;
    }

    @Override
    public UserRepository.LoginResult apply(UserRepository.LoginResultHolder loginResultHolder) throws Exception {
        // forceRefresh is read on each apply, not copied at construction, so the value at mapping
        // time is the one used.
        return owner.repository.handleLoginResp(loginResultHolder, owner.forceRefresh);
    }
}
