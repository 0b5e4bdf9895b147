package com.lorrevia.cxiao.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.b.s;
import com.bumptech.glide.load.i_2;

import e.a.a.j_2;
import e.a.a.m_2;
import e.a.a.o;
import e.a.a.p;

/**
 * The overrides narrow return types so callers can chain crossFade, centerCrop and listener. Each
 * cast assumes the superclass returns a CXRequestBuilder.
 */
public class CXRequestBuilder<TranscodeType> extends m_2<TranscodeType> implements Cloneable {

    /**
     * Package-private: only code in this package, such as CXRequestManager.a(Class), creates
     * builders.
     */
    CXRequestBuilder(e.a.a.e_2 glide, o requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public CXRequestBuilder<TranscodeType> F() {
        return (CXRequestBuilder<TranscodeType>) super.F();
    }

    @Override
    public CXRequestBuilder<TranscodeType> G() {
        return (CXRequestBuilder<TranscodeType>) super.G();
    }

    @Override
    public CXRequestBuilder<TranscodeType> H() {
        return (CXRequestBuilder<TranscodeType>) super.H();
    }

    @Override
    public CXRequestBuilder<TranscodeType> b(boolean flag) {
        return (CXRequestBuilder<TranscodeType>) super.b(flag);
    }

    @Override
    public CXRequestBuilder<TranscodeType> clone() {
        return (CXRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public CXRequestBuilder<TranscodeType> b(Drawable drawable) {
        return (CXRequestBuilder<TranscodeType>) super.b(drawable);
    }

    @Override
    public CXRequestBuilder<TranscodeType> b(int value) {
        return (CXRequestBuilder<TranscodeType>) super.b(value);
    }

    @Override
    public CXRequestBuilder<TranscodeType> a(float sizeMultiplier) {
        return (CXRequestBuilder<TranscodeType>) super.a(sizeMultiplier);
    }

    @Override
    public CXRequestBuilder<TranscodeType> a(s diskCacheStrategy) {
        return (CXRequestBuilder<TranscodeType>) super.a(diskCacheStrategy);
    }

    @Override
    public CXRequestBuilder<TranscodeType> a(j_2 priority) {
        return (CXRequestBuilder<TranscodeType>) super.a(priority);
    }

    @Override
    public CXRequestBuilder<TranscodeType> a(Drawable drawable) {
        return (CXRequestBuilder<TranscodeType>) super.a(drawable);
    }

    @Override
    public CXRequestBuilder<TranscodeType> a(int res) {
        return (CXRequestBuilder<TranscodeType>) super.a(res);
    }

    @Override
    public CXRequestBuilder<TranscodeType> a(boolean skip) {
        return (CXRequestBuilder<TranscodeType>) super.a(skip);
    }

    @Override
    public CXRequestBuilder<TranscodeType> a(int width, int height) {
        return (CXRequestBuilder<TranscodeType>) super.a(width, height);
    }

    @Override
    public CXRequestBuilder<TranscodeType> a(com.bumptech.glide.load.g_2 signature) {
        return (CXRequestBuilder<TranscodeType>) super.a(signature);
    }

    @Override
    public <T> CXRequestBuilder<TranscodeType> a(i_2<T> option, T value) {
        return (CXRequestBuilder<TranscodeType>) super.a(option, value);
    }

    @Override
    public CXRequestBuilder<TranscodeType> a(Class<?> clazz) {
        return (CXRequestBuilder<TranscodeType>) super.a(clazz);
    }

    @Override
    public CXRequestBuilder<TranscodeType> a(com.bumptech.glide.load.d.a.j_2 downsampleStrategy) {
        return (CXRequestBuilder<TranscodeType>) super.a(downsampleStrategy);
    }

    @Override
    public CXRequestBuilder<TranscodeType> a(com.bumptech.glide.load.m_2<Bitmap> transformation) {
        return (CXRequestBuilder<TranscodeType>) super.a(transformation);
    }

    @Override
    public CXRequestBuilder<TranscodeType> a(e.a.a.f.a_2<?> requestOptions) {
        return (CXRequestBuilder<TranscodeType>) super.a(requestOptions);
    }

    /**
     * This override and the next three call super and return this, instead of casting the
     * superclass result.
     */
    @Override
    public CXRequestBuilder<TranscodeType> a(p<?, ? super TranscodeType> transitionOptions) {
        super.a(transitionOptions);
        return this;
    }

    @Override
    public CXRequestBuilder<TranscodeType> a(e.a.a.f.e_2<TranscodeType> requestListener) {
        super.a(requestListener);
        return this;
    }

    public CXRequestBuilder<TranscodeType> thumbnail(m_2<TranscodeType> requestBuilder) {
        super.a(requestBuilder);
        return this;
    }

    @Override
    public CXRequestBuilder<TranscodeType> a(Object model) {
        super.a(model);
        return this;
    }

    @Override
    public CXRequestBuilder<TranscodeType> a(String model) {
        super.a(model);
        return this;
    }

    /**
     * Reached by boxed Integer models, as in ImageLoader.loadGifImage. An int argument would pick
     * a(int) instead.
     */
    @Override
    public CXRequestBuilder<TranscodeType> a(Integer model) {
        return (CXRequestBuilder<TranscodeType>) super.a(model);
    }

    public CXRequestBuilder<TranscodeType> crossFade() {
        return (CXRequestBuilder<TranscodeType>) super.b();
    }

    public CXRequestBuilder<TranscodeType> centerCrop() {
        return (CXRequestBuilder<TranscodeType>) super.c();
    }

    /**
     * Routes to super.b, not to the a(e_2) override above.
     */
    public CXRequestBuilder<TranscodeType> listener(e.a.a.f.e_2<TranscodeType> requestListener) {
        return (CXRequestBuilder<TranscodeType>) super.b(requestListener);
    }
}
