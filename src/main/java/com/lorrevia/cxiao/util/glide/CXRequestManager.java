/*
 * Extends Glide's RequestManager so each request starts from a CXRequestBuilder and the stored
 * default options are CXRequestOptions. as(Class) is the factory for the typed builders, so the
 * asX methods and load overloads can cast the superclass result to the narrowed type.
 * setRequestOptions wraps plain options before storing them.
 */
package com.lorrevia.cxiao.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;

import java.io.File;

public class CXRequestManager extends RequestManager {

    public CXRequestManager(com.bumptech.glide.Glide glide, Lifecycle lifecycle, com.bumptech.glide.manager.RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public CXRequestBuilder<Bitmap> asBitmap() {
        return (CXRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public CXRequestBuilder<Drawable> asDrawable() {
        return (CXRequestBuilder<Drawable>) super.asDrawable();
    }

    /**
     * Every typed builder is created here, which is what the casts in asBitmap(), asDrawable(), asGif() and
     * downloadOnly() depend on.
     */
    @Override
    public <ResourceType> CXRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new CXRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public CXRequestBuilder<com.bumptech.glide.load.resource.gif.GifDrawable> asGif() {
        return (CXRequestBuilder<com.bumptech.glide.load.resource.gif.GifDrawable>) super.asGif();
    }

    /**
     * Delegates to super.asFile(), unlike downloadOnly(), which also returns a File builder.
     */
    public CXRequestBuilder<File> asFile() {
        return (CXRequestBuilder<File>) super.asFile();
    }

    @Override
    public CXRequestBuilder<File> downloadOnly() {
        return (CXRequestBuilder<File>) super.downloadOnly();
    }


    @Override
    public CXRequestBuilder<Drawable> load(String string) {
        // ImageLoader's URL loaders start here; the result is a Drawable builder.
        return (CXRequestBuilder<Drawable>) super.load(string);
    }

    /**
     * The Integer parameter sends the call to the superclass load(Integer) overload.
     */
    public CXRequestBuilder<Drawable> loadResource(Integer resourceId) {
        return (CXRequestBuilder<Drawable>) super.load(resourceId);
    }

    public CXRequestBuilder<File> loadModel(Object model) {
        // Returns a File builder from the superclass download(model), which fetches the model into
        // the cache as a file rather than for display.
        return (CXRequestBuilder<File>) super.download(model);
    }

    @Override
    protected void setRequestOptions(com.bumptech.glide.request.RequestOptions requestOptions) {
        // Options that are already CXRequestOptions are stored as given; any others are copied
        // into a new CXRequestOptions through apply, so the stored options have this class in both
        // cases.
        if (requestOptions instanceof CXRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new CXRequestOptions().apply(requestOptions));
        }
    }
}
