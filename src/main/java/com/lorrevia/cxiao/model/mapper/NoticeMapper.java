/*
 * Extracts the file record from a file response, returning null unless the body and its file are
 * present and the file's uuid is non-empty.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.FileInfo;
import com.lorrevia.cxiao.model.entity.FileResponse;
import com.lorrevia.cxiao.util.StringUtils;

public class NoticeMapper implements io.reactivex.functions.Function<ApiResponse<FileResponse>, FileInfo> {
    @Override
    public FileInfo apply(ApiResponse<FileResponse> input) throws Exception {
        FileResponse response = input.getBody();
        if (response == null) {
            return null;
        }
        FileInfo notice = response.getFile();

        if (notice == null || StringUtils.isEmpty(notice.getFileUuid())){
            return null;
        }
        return notice;


    }
}
