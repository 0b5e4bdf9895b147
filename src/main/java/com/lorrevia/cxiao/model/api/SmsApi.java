package com.lorrevia.cxiao.model.api;

import app.marker.e_2;
import app.marker.i_2;
import app.marker.r;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.VerificationResponse;

import g.b.k_2;

public interface SmsApi {
    /**
     * Tagged no_token like checkVersion and login. The code is requested by mobile number alone.
     */
    @i_2("no_token:no_token")
    @e_2("/verification/sms")
    k_2<ApiResponse<VerificationResponse>> sendVerificationCode(@r("mobile") String mobile);
}
