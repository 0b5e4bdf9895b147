package com.lorrevia.cxiao.model.api;

import app.marker.j_2;
import app.marker.m_2;
import app.marker.a_2;
import app.marker.o;
import app.marker.r;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.FileResponse;

import j.D;
import j.N;

import g.b.k_2;

public interface UploadApi {
    /**
     * Both overloads use /upload and createThumb. One takes a D.b_2 part, the other a whole N.
     */
    @j_2
    @m_2("/upload")
    k_2<ApiResponse<FileResponse>> uploadFile(@o D.b_2 file, @r("createThumb") Boolean createThumb);

    @m_2("/upload")
    k_2<ApiResponse<FileResponse>> uploadFile(@a_2 N requestBody, @r("createThumb") Boolean createThumb);
}
