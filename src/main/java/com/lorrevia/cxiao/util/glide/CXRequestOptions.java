/*
 * Subclasses Glide's RequestOptions so each option setter returns CXRequestOptions, which keeps
 * chains on this type. Most methods forward to the superclass and cast the result; the cast holds
 * while the superclass returns this object or a clone of it. lock ignores the superclass result
 * and returns this. CXRequestManager.setRequestOptions turns plain RequestOptions into this class
 * through apply.
 */
package com.lorrevia.cxiao.util.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.Priority;

public final class CXRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {

    @Override
    public CXRequestOptions lock() {
        // Locking stops further changes to these options; the superclass result is not used, and
        // this instance is returned.
        super.lock();
        return this;
    }

    @Override
    public CXRequestOptions optionalCenterCrop() {
        return (CXRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public CXRequestOptions optionalCenterInside() {
        return (CXRequestOptions) super.optionalCenterInside();
    }

    @Override
    public CXRequestOptions optionalFitCenter() {
        return (CXRequestOptions) super.optionalFitCenter();
    }

    @Override
    public CXRequestOptions useAnimationPool(boolean flag) {
        return (CXRequestOptions) super.useAnimationPool(flag);
    }

    /**
     * The clone keeps this class, and the cast depends on that; auto-cloning setters also work on
     * such a copy.
     */
    @Override
    public CXRequestOptions clone() {
        return (CXRequestOptions) super.clone();
    }

    @Override
    public CXRequestOptions placeholder(Drawable drawable) {
        return (CXRequestOptions) super.placeholder(drawable);
    }

    @Override
    public CXRequestOptions placeholder(int value) {
        return (CXRequestOptions) super.placeholder(value);
    }

    @Override
    public CXRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (CXRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public CXRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (CXRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public CXRequestOptions priority(Priority priority) {
        return (CXRequestOptions) super.priority(priority);
    }

    @Override
    public CXRequestOptions error(Drawable drawable) {
        return (CXRequestOptions) super.error(drawable);
    }

    @Override
    public CXRequestOptions error(int res) {
        return (CXRequestOptions) super.error(res);
    }

    @Override
    public CXRequestOptions skipMemoryCache(boolean skip) {
        return (CXRequestOptions) super.skipMemoryCache(skip);
    }

    @Override
    public CXRequestOptions override(int width, int height) {
        return (CXRequestOptions) super.override(width, height);
    }

    @Override
    public CXRequestOptions signature(com.bumptech.glide.load.Key signature) {
        return (CXRequestOptions) super.signature(signature);
    }

    @Override
    public <T> CXRequestOptions set(Option<T> option, T value) {
        return (CXRequestOptions) super.set(option, value);
    }

    @Override
    public CXRequestOptions decode(Class<?> clazz) {
        return (CXRequestOptions) super.decode(clazz);
    }

    @Override
    public CXRequestOptions downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy downsampleStrategy) {
        return (CXRequestOptions) super.downsample(downsampleStrategy);
    }

    @Override
    public CXRequestOptions transform(Transformation<Bitmap> transformation) {
        return (CXRequestOptions) super.transform(transformation);
    }

    /**
     * Copies the fields that are set in the given options into this instance; CXRequestManager
     * uses this to wrap plain RequestOptions.
     */
    @Override
    public CXRequestOptions apply(com.bumptech.glide.request.BaseRequestOptions<?> requestOptions) {
        return (CXRequestOptions) super.apply(requestOptions);
    }

    /**
     * After autoClone, setters return a modified copy instead of changing this instance, and the
     * casts above then apply to that copy.
     */
    @Override
    public CXRequestOptions autoClone() {
        return (CXRequestOptions) super.autoClone();
    }

}
