/*
 * Acts as a two-argument combiner for an upload response and the file that was sent. It deletes
 * the file only when its name starts with "compressed_", then returns the response unchanged.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.FileResponse;
import com.lorrevia.cxiao.util.FileUtil;

import java.io.File;

/**
 * 删除以compressed_开头的临时文件，原样返回响应
 */
class CompressedFileCleaner implements io.reactivex.functions.BiFunction {

    final PostModel owner;

    CompressedFileCleaner(PostModel owner) {
        this.owner = owner;
    }

    public ApiResponse<FileResponse> cleanupTempFile(ApiResponse<FileResponse> response, Object obj)
            throws Exception {
        if (obj instanceof File) {
            File file = (File) obj;
            // Any other object, or a file with another name, is left on disk.
            if (file.getName().startsWith("compressed_")) {
                FileUtil.deleteRecursively(file);
            }
        }
        return response;
    }

    @Override
    public Object apply(Object o, Object o2) throws Exception {
        // The raw BiFunction passes untyped values, so a first argument that is not an ApiResponse
        // fails here with ClassCastException.
        return cleanupTempFile((ApiResponse<FileResponse>) o, o2);
    }
}
