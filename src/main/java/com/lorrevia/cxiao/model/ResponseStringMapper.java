/*
 * Reduces a verification response to its code string, giving "" whenever the response, its body,
 * the verification object or a non-blank code is missing.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.VerificationCode;
import com.lorrevia.cxiao.model.entity.VerificationResponse;
import com.lorrevia.cxiao.util.StringUtils;

class ResponseStringMapper implements io.reactivex.functions.Function<ApiResponse<VerificationResponse>, String> {

    final EvaluationTextLoader owner;

    ResponseStringMapper(EvaluationTextLoader owner) {
        this.owner = owner;
    }

    @Override
    public String apply(ApiResponse<VerificationResponse> response) throws Exception {

        if (response == null || response.getBody() == null)
            return "";

        VerificationCode verification = response.getBody().getVerification();

        // A blank code is treated the same as a missing one, so callers get either a non-blank
        // code or "".
        if (verification != null && !StringUtils.isBlank(verification.getCode())) {
            return verification.getCode();
        } else {
            return "";
        }
    }
}
