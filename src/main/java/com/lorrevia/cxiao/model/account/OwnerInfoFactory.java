/*
 * Builds OwnerInfo values backed by SimpleOwnerInfo.
 */
package com.lorrevia.cxiao.model.account;

import com.lorrevia.cxiao.model.AccountInfo;

public final class OwnerInfoFactory {
    /**
     * Package-private; reads the user id and user type from the AccountInfo singleton.
     */
    static OwnerInfo currentOwner() {
        return create(
                AccountInfo.getInstance().getUserId(),
                AccountInfo.getInstance().getUserType());
    }

    /**
     * The second argument is stored as the owner type.
     */
    public static OwnerInfo create(String userId, String token) {
        return new SimpleOwnerInfo(userId, token);
    }
}
