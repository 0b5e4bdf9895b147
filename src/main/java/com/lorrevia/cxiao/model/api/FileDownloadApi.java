package com.lorrevia.cxiao.model.api;

import app.marker.e_2;
import app.marker.u;
import app.marker.v;

import j.Q;

import g.b.k_2;

public interface FileDownloadApi {
    /**
     * No fixed path, so the whole address comes from the url argument.
     */
    @u
    @e_2
    k_2<Q> downloadFile(@v String url);
}
