package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.entity.ApiResponse;

/**
 * Maps a response to true only when it is non-null and isOk() holds, so a null response yields
 * false instead of an exception.
 */
class SuccessPredicate implements io.reactivex.functions.Function<ApiResponse, Boolean> {

    final GroupCall owner;

    SuccessPredicate(GroupCall owner) {
        this.owner = owner;
    }

    @Override
    public Boolean apply(ApiResponse response)
            throws Exception {
        return response != null && response.isOk();
    }
}
