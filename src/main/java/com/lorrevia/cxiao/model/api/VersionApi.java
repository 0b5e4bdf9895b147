package com.lorrevia.cxiao.model.api;

import app.marker.e_2;
import app.marker.i_2;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.VersionResponse;

import g.b.k_2;

public interface VersionApi {
    /**
     * Tagged no_token like login and sendVerificationCode, and takes no arguments.
     */
    @i_2("no_token:no_token")
    @e_2("/version/check")
    k_2<ApiResponse<VersionResponse>> checkVersion();
}
