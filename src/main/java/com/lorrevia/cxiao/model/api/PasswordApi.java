package com.lorrevia.cxiao.model.api;

import app.marker.m_2;
import app.marker.a_2;
import app.marker.i_2;
import app.marker.v;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.LoginRequest;
import com.lorrevia.cxiao.model.entity.LoginRequest2;
import com.lorrevia.cxiao.model.entity.LoginResult;

import g.b.k_2;

public interface PasswordApi {
    /**
     * Uses LoginRequest, whereas login takes LoginRequest2.
     */
    @m_2("/user/forgot/password")
    k_2<ApiResponse> forgotPassword(@a_2 LoginRequest request);

    /**
     * No path is fixed here, so loginUrl comes from the caller on every call.
     */
    @i_2("no_token:no_token")
    @m_2
    k_2<ApiResponse<LoginResult>> login(@v String loginUrl, @a_2 LoginRequest2 request);
}
