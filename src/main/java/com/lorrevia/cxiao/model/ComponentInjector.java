package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.api.FileDownloadApi;
import com.lorrevia.cxiao.model.request.source.DataSource;

// Assigns the injected dependencies to the fields of a DownloadManager.
public final class ComponentInjector implements dagger.MembersInjector<DownloadManager> {
    /**
     * Overwrites instance.dataSource with no null check; instance must be non-null.
     */
    public static void setPrimaryHandler(DownloadManager instance, DataSource dataSource) {
        instance.dataSource = dataSource;
    }

    /**
     * Overwrites instance.service with api; instance must be non-null.
     */
    public static void setSecondaryHandler(DownloadManager instance, FileDownloadApi api) {
        instance.service = api;
    }
}
