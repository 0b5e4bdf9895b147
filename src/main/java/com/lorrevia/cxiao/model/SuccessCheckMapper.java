/*
 * Turns a vote-item delete response into the Boolean result of ReadStatusTask.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.DeleteFlag;

class SuccessCheckMapper implements io.reactivex.functions.Function<ApiResponse<DeleteFlag>, Boolean> {
        final ReadStatusTask task;

        SuccessCheckMapper(ReadStatusTask task) {
            this.task = task;
        }

        @Override
        public Boolean apply(ApiResponse<DeleteFlag> response) throws Exception {
            // True only when a body exists and its isDelete flag is the string "1"; a missing
            // body, or "0", gives false.
            if (response.getBody() == null || !response.getBody().getIsDelete().equals("1")) {
                return false;
            }
            return true;
        }
    }
