/*
 * Side-effect step of VersionInfoLoader. When the response is non-null and reports success, it
 * saves the current wall-clock time in milliseconds as the last update-check time in PrefsStore.
 * Otherwise the stored time is left unchanged.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.VersionResponse;

class VersionInfoSaver implements io.reactivex.functions.Consumer<ApiResponse<VersionResponse>> {
    final VersionInfoLoader owner;

    VersionInfoSaver(VersionInfoLoader owner) {
        this.owner = owner;
    }

    @Override
    public void accept(ApiResponse<VersionResponse> response) {
        if (response != null && response.isOk()) {
            AppComponent.getInstance().getDataManager().getPrefs().setLastCheckVersionUpdateTime(System.currentTimeMillis());
        }
    }
}
