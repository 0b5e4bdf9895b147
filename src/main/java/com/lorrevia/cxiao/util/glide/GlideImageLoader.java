/*
 * Supplies the EasyPhotos image engine with Glide loads for photos, for GIFs, and for GIFs shown
 * as still bitmaps. One lazily created instance is shared. The loads call Glide.with directly, so
 * they skip ImageLoader's URL handling and placeholders.
 */
package com.lorrevia.cxiao.util.glide;

import android.content.Context;
import android.widget.ImageView;

public class GlideImageLoader implements com.huantansheng.easyphotos.engine.ImageEngine {

    /**
     * volatile, so that under double-checked locking a thread that sees a non-null value also sees
     * a fully constructed object.
     */
    private static volatile GlideImageLoader instance;

    public static GlideImageLoader getInstance() {
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                // Checked again inside the lock, because another thread may have created the
                // instance between the first check and taking the lock.
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }

        return instance;
    }

    private GlideImageLoader() {

    }

    /**
     * The three overrides differ only in their chains: loadGifAsBitmap calls asBitmap() first,
     * loadGif calls asGif(), and loadPhoto and loadGif both pass withCrossFade().
     */
    @Override
    public void loadGifAsBitmap(Context context, String url, ImageView imageView) {

        com.bumptech.glide.Glide.with(context)
                .asBitmap()
                .load(url)
                .into(imageView);
    }

    @Override
    public void loadGif(Context context, String url, ImageView imageView) {
        com.bumptech.glide.Glide.with(context)
                .asGif()
                .load(url)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @Override
    public void loadPhoto(Context context, String url, ImageView imageView) {
        com.bumptech.glide.Glide.with(context)
                .load(url)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }
}
