/*
 * Turns a GroupDataBundle response into a Boolean. When the response is ok and has a body, the
 * result is whatever the owning BooleanTask's source returns from handleUserAdditionalResp for
 * that body and the stored account. In any other case the result is false, and no handling takes
 * place.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.GroupDataBundle;

class ResultBooleanMapper implements io.reactivex.functions.Function<ApiResponse<GroupDataBundle>, Boolean> {
    final OwnerInfo context;
    final BooleanTask owner;

    ResultBooleanMapper(BooleanTask owner, OwnerInfo account) {
        this.owner = owner;
        this.context = account;
    }

    @Override
    public Boolean apply(ApiResponse<GroupDataBundle> response) throws Exception {
        GroupDataBundle m;
        if (response.isOk() && (m = response.getBody()) != null) {
            return Boolean.valueOf(this.owner.source.handleUserAdditionalResp(m, this.context));
        }
        return false;
    }
}
