/*
 * Subclasses Glide's RequestBuilder so that option calls return CXRequestBuilder instead of the
 * base type, which keeps chained calls on this class. Builders are created by
 * CXRequestManager.as(Class). Each override either forwards to the superclass and casts the
 * result, or calls the superclass and returns this. The builder is mutable, and each call changes
 * the instance the caller holds.
 */
package com.lorrevia.cxiao.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Option;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;

/**
 * The overrides narrow return types so callers can chain centerCrop and listener. Each
 * cast assumes the superclass returns a CXRequestBuilder.
 */
public class CXRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private: only code in this package, such as CXRequestManager.as(Class), creates
     * builders.
     */
    CXRequestBuilder(com.bumptech.glide.Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Each cast below holds while the superclass returns this builder or a clone of it; any other
     * RequestBuilder returned there would raise ClassCastException at the cast.
     */
    @Override
    public CXRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (CXRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    public CXRequestBuilder<TranscodeType> optionalCenterInside() {
        return (CXRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    public CXRequestBuilder<TranscodeType> optionalFitCenter() {
        return (CXRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }

    @Override
    public CXRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
        return (CXRequestBuilder<TranscodeType>) super.useAnimationPool(flag);
    }

    /**
     * The inherited clone copies this object and keeps the CXRequestBuilder runtime class, and the
     * cast relies on that.
     */
    @Override
    public CXRequestBuilder<TranscodeType> clone() {
        return (CXRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public CXRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
        return (CXRequestBuilder<TranscodeType>) super.placeholder(drawable);
    }

    @Override
    public CXRequestBuilder<TranscodeType> placeholder(int value) {
        return (CXRequestBuilder<TranscodeType>) super.placeholder(value);
    }

    @Override
    public CXRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        return (CXRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public CXRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (CXRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public CXRequestBuilder<TranscodeType> priority(Priority priority) {
        return (CXRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @Override
    public CXRequestBuilder<TranscodeType> error(Drawable drawable) {
        return (CXRequestBuilder<TranscodeType>) super.error(drawable);
    }

    @Override
    public CXRequestBuilder<TranscodeType> error(int res) {
        return (CXRequestBuilder<TranscodeType>) super.error(res);
    }

    @Override
    public CXRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        return (CXRequestBuilder<TranscodeType>) super.skipMemoryCache(skip);
    }

    @Override
    public CXRequestBuilder<TranscodeType> override(int width, int height) {
        return (CXRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @Override
    public CXRequestBuilder<TranscodeType> signature(com.bumptech.glide.load.Key signature) {
        return (CXRequestBuilder<TranscodeType>) super.signature(signature);
    }

    /**
     * T ties the value's type to the option's type, so a mismatched pair does not compile.
     */
    @Override
    public <T> CXRequestBuilder<TranscodeType> set(Option<T> option, T value) {
        return (CXRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @Override
    public CXRequestBuilder<TranscodeType> decode(Class<?> clazz) {
        return (CXRequestBuilder<TranscodeType>) super.decode(clazz);
    }

    @Override
    public CXRequestBuilder<TranscodeType> downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy downsampleStrategy) {
        return (CXRequestBuilder<TranscodeType>) super.downsample(downsampleStrategy);
    }

    /**
     * Used by ImageLoader.loadRoundedImage with the shared RoundedCornerTransformation.
     */
    @Override
    public CXRequestBuilder<TranscodeType> transform(com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        return (CXRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    /**
     * Merges the options that are set in the argument into this builder; options not set there
     * keep their current values.
     */
    @Override
    public CXRequestBuilder<TranscodeType> apply(com.bumptech.glide.request.BaseRequestOptions<?> requestOptions) {
        return (CXRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    /**
     * The superclass result is not used here; the method returns this builder directly, so no cast
     * is needed.
     */
    @Override
    public CXRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        super.transition(transitionOptions);
        return this;
    }

    @Override
    public CXRequestBuilder<TranscodeType> addListener(com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        super.addListener(requestListener);
        return this;
    }

    /**
     * Takes a whole builder as the thumbnail request, which Glide runs alongside the main load so
     * a smaller result can show first.
     */
    public CXRequestBuilder<TranscodeType> thumbnail(RequestBuilder<TranscodeType> requestBuilder) {
        super.thumbnail(requestBuilder);
        return this;
    }

    @Override
    public CXRequestBuilder<TranscodeType> load(Object model) {
        super.load(model);
        return this;
    }

    /**
     * Reached from CXRequestManager.load(String), which is how ImageLoader's URL loaders pass in
     * their resolved URL.
     */
    @Override
    public CXRequestBuilder<TranscodeType> load(String model) {
        super.load(model);
        return this;
    }

    /**
     * Reached by boxed Integer models, as in ImageLoader.loadGifImage.
     */
    @Override
    public CXRequestBuilder<TranscodeType> load(Integer model) {
        return (CXRequestBuilder<TranscodeType>) super.load(model);
    }

    public CXRequestBuilder<TranscodeType> centerCrop() {
        return (CXRequestBuilder<TranscodeType>) super.centerCrop();
    }

    /**
     * Routes to super.listener, not to the addListener override above.
     */
    public CXRequestBuilder<TranscodeType> listener(com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        return (CXRequestBuilder<TranscodeType>) super.listener(requestListener);
    }
}
