package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.api.FileDownloadApi;
import com.lorrevia.cxiao.model.scheduler.Schedulers;

// Assigns the injected dependencies to the fields of a DownloadManager.
public final class ComponentInjector {
    /**
     * Overwrites instance.dataSource with no null check; instance must be non-null.
     */
    public static void setPrimaryHandler(DownloadManager instance, Schedulers dataSource) {
        instance.dataSource = dataSource;
    }

    /**
     * Overwrites instance.service with api; instance must be non-null.
     */
    public static void setSecondaryHandler(DownloadManager instance, FileDownloadApi api) {
        instance.service = api;
    }
}
