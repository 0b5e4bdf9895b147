/*
 * Sets app-wide Glide options, replacing the disk cache with one named "glide_cache" in the app's
 * internal cache directory, capped at 512 MiB (536,870,912 bytes).
 */
package com.lorrevia.cxiao.util.glide;

import android.content.Context;

@com.bumptech.glide.annotation.GlideModule
public class CXAppGlideModule extends com.bumptech.glide.module.AppGlideModule {

    @Override
    public void applyOptions(Context context, com.bumptech.glide.GlideBuilder builder) {
        super.applyOptions(context, builder);

        builder.setDiskCache(new com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory(context, "glide_cache", 512 * 1024 * 1024));
    }
}
