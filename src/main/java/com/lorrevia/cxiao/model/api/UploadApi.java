package com.lorrevia.cxiao.model.api;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Body;
import retrofit2.http.Part;
import retrofit2.http.Query;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.FileResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import io.reactivex.Observable;

public interface UploadApi {
    /**
     * Both overloads use /upload and createThumb. One takes a MultipartBody.Part part, the other a whole RequestBody.
     */
    @Multipart
    @POST("/upload")
    Observable<ApiResponse<FileResponse>> uploadFile(@Part MultipartBody.Part file, @Query("createThumb") Boolean createThumb);

    @POST("/upload")
    Observable<ApiResponse<FileResponse>> uploadFile(@Body RequestBody requestBody, @Query("createThumb") Boolean createThumb);
}
