/*
 * Wraps a single FileInfo under the field name file.
 */
package com.lorrevia.cxiao.model.entity;

public class FileResponse {
    private FileInfo file;

    public FileInfo getFile() {
        return file;
    }

}
