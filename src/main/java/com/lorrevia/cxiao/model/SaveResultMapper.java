/*
 * Maps the emitted id to the result of clearing that user's stored login info.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.AppComponent;

import io.reactivex.functions.Function;

class SaveResultMapper implements Function<String, Boolean> {
    final CacheCheckLoader parent;

    SaveResultMapper(CacheCheckLoader parent) {
        this.parent = parent;
    }

    @Override
    public Boolean apply(String userId) throws Exception {
        boolean flag = parent.repository.clearLoginedUserInfo(userId);
        if (flag) {
            // Only on success is the current account's user id written to the data store under the
            // loader's key. A false result leaves the store unchanged.
            AppComponent.getDataStore().put(parent.key, AccountInfo.getInstance().getUserId());
        }
        return flag;
    }
}
