/*
 * Combines an upload response with the file that was sent. It deletes that file when its name
 * starts with compressed_ and passes the response on unchanged.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.FileResponse;
import com.lorrevia.cxiao.util.FileUtil;

import java.io.File;

import io.reactivex.functions.BiFunction;

class FileCleanupCombiner implements BiFunction {
    final FeedAttachmentRepository repository;

    FileCleanupCombiner(FeedAttachmentRepository _repository) {
        repository = _repository;
    }

    public ApiResponse<FileResponse> removeCompressedFile(ApiResponse<FileResponse> response, Object obj) throws Exception {
        // A null or non-File second argument deletes nothing. Any file whose name lacks the prefix
        // is kept.
        if (obj instanceof File) {
            File file = (File) obj;
            if (file.getName().startsWith("compressed_")) {
                FileUtil.deleteRecursively(file);
            }
        }
        return response;
    }

    @Override
    public Object apply(Object apiResponse, Object file) throws Exception {
        // The BiFunction is raw, so the first argument is cast here. Anything other than an
        // ApiResponse throws ClassCastException.
        final ApiResponse<FileResponse> response = (ApiResponse<FileResponse>) apiResponse;
        return removeCompressedFile(response, file);
    }
}
