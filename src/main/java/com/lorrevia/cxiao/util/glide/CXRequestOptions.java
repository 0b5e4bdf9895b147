package com.lorrevia.cxiao.util.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.b.s;
import com.bumptech.glide.load.i_2;
import com.bumptech.glide.load.m_2;

import e.a.a.j_2;

/**
 * Each override only narrows the return type so chains stay typed as CXRequestOptions. The casts
 * assume the superclass returns this or an object of this class.
 */
public final class CXRequestOptions extends e.a.a.f.f_2 implements Cloneable {

    @Override
    public CXRequestOptions E() {
        super.E();
        return this;
    }

    @Override
    public CXRequestOptions F() {
        return (CXRequestOptions) super.F();
    }

    @Override
    public CXRequestOptions G() {
        return (CXRequestOptions) super.G();
    }

    @Override
    public CXRequestOptions H() {
        return (CXRequestOptions) super.H();
    }

    @Override
    public CXRequestOptions b(boolean flag) {
        return (CXRequestOptions) super.b(flag);
    }

    @Override
    public CXRequestOptions clone() {
        return (CXRequestOptions) super.clone();
    }

    @Override
    public CXRequestOptions b(Drawable drawable) {
        return (CXRequestOptions) super.b(drawable);
    }

    @Override
    public CXRequestOptions b(int value) {
        return (CXRequestOptions) super.b(value);
    }

    @Override
    public CXRequestOptions a(float sizeMultiplier) {
        return (CXRequestOptions) super.a(sizeMultiplier);
    }

    @Override
    public CXRequestOptions a(s diskCacheStrategy) {
        return (CXRequestOptions) super.a(diskCacheStrategy);
    }

    @Override
    public CXRequestOptions a(j_2 priority) {
        return (CXRequestOptions) super.a(priority);
    }

    @Override
    public CXRequestOptions a(Drawable drawable) {
        return (CXRequestOptions) super.a(drawable);
    }

    @Override
    public CXRequestOptions a(int res) {
        return (CXRequestOptions) super.a(res);
    }

    @Override
    public CXRequestOptions a(boolean skip) {
        return (CXRequestOptions) super.a(skip);
    }

    @Override
    public CXRequestOptions a(int width, int height) {
        return (CXRequestOptions) super.a(width, height);
    }

    @Override
    public CXRequestOptions a(com.bumptech.glide.load.g_2 signature) {
        return (CXRequestOptions) super.a(signature);
    }

    @Override
    public <T> CXRequestOptions a(i_2<T> option, T value) {
        return (CXRequestOptions) super.a(option, value);
    }

    @Override
    public CXRequestOptions a(Class<?> clazz) {
        return (CXRequestOptions) super.a(clazz);
    }

    @Override
    public CXRequestOptions a(com.bumptech.glide.load.d.a.j_2 downsampleStrategy) {
        return (CXRequestOptions) super.a(downsampleStrategy);
    }

    @Override
    public CXRequestOptions a(m_2<Bitmap> transformation) {
        return (CXRequestOptions) super.a(transformation);
    }

    /**
     * CXRequestManager uses this overload to copy plain options into a CXRequestOptions.
     */
    @Override
    public CXRequestOptions a(e.a.a.f.a_2<?> requestOptions) {
        return (CXRequestOptions) super.a(requestOptions);
    }

    @Override
    public CXRequestOptions a() {
        return (CXRequestOptions) super.a();
    }

}
