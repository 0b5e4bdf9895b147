package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.FileInfo;
import com.lorrevia.cxiao.model.entity.FileResponse;
import com.lorrevia.cxiao.util.StringUtils;

/**
 * Returns the FileInfo itself, or null when the data, the file info or its id is missing or empty.
 */
public class NoticeMapper implements io.reactivex.functions.Function<ApiResponse<FileResponse>, FileInfo> {
    @Override
    public FileInfo apply(ApiResponse<FileResponse> input) throws Exception {
        FileResponse response = input.getData();
        if (response == null) {
            return null;
        }
        FileInfo notice = response.getFileInfo();

        if (notice == null || StringUtils.isEmpty(notice.getId())){
            return null;
        }
        return notice;


    }
}
