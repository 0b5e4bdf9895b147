package com.lorrevia.cxiao.model.api;

import app.marker.m_2;

import com.lorrevia.cxiao.model.entity.ApiResponse;

import g.b.k_2;

public interface WechatApi {
    /**
     * Takes no arguments, and the payload is typed as Object, so callers must cast to read it.
     */
    @m_2("/wechat/unbindWechat")
    k_2<ApiResponse<Object>> unbindWechat();
}
