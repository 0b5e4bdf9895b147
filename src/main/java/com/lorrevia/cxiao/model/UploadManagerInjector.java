/*
 * Sets UploadManager's package-private api and schedulers fields from outside the instance, so an
 * injector can fill them. Leaving either one null makes a later upload throw.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.api.UploadApi;
import com.lorrevia.cxiao.model.scheduler.Schedulers;

/**
 * {@link UploadManager} 的依赖注入方法
 */
public final class UploadManagerInjector {

    public static final void setApi(UploadManager upload, UploadApi input) {
        upload.api = input;
    }

    public static final void setSchedulers(UploadManager upload, Schedulers input) {
        upload.schedulers = input;
    }

}
