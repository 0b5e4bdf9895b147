package com.lorrevia.cxiao.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import e.a.a.c.i_2;
import e.a.a.o;

import java.io.File;

/**
 * Hands out CXRequestBuilder instances so ImageLoader chains keep the custom methods.
 */
public class CXRequestManager extends o {

    public CXRequestManager(e.a.a.e_2 glide, i_2 lifecycle, e.a.a.c.o treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public CXRequestBuilder<Bitmap> a() {
        return (CXRequestBuilder<Bitmap>) super.a();
    }

    @Override
    public CXRequestBuilder<Drawable> b() {
        return (CXRequestBuilder<Drawable>) super.b();
    }

    /**
     * Every typed builder is created here, which is what the casts in a(), b(), d() and e() depend
     * on.
     */
    @Override
    public <ResourceType> CXRequestBuilder<ResourceType> a(Class<ResourceType> resourceClass) {
        return new CXRequestBuilder<>(d, this, resourceClass, e_4);
    }

    @Override
    public CXRequestBuilder<com.bumptech.glide.load.d.e.c_2> d() {
        return (CXRequestBuilder<com.bumptech.glide.load.d.e.c_2>) super.d();
    }

    /**
     * Delegates to super.c(), unlike e(), which also returns a File builder.
     */
    public CXRequestBuilder<File> asFile() {
        return (CXRequestBuilder<File>) super.c();
    }

    @Override
    public CXRequestBuilder<File> e() {
        return (CXRequestBuilder<File>) super.e();
    }


    @Override
    public CXRequestBuilder<Drawable> a(String string) {
        return (CXRequestBuilder<Drawable>) super.a(string);
    }

    /**
     * The Integer parameter sends the call to the superclass a(Integer) overload.
     */
    public CXRequestBuilder<Drawable> loadResource(Integer resourceId) {
        return (CXRequestBuilder<Drawable>) super.a(resourceId);
    }

    public CXRequestBuilder<File> loadModel(Object model) {
        return (CXRequestBuilder<File>) super.a(model);
    }

    /**
     * Options that are not already CXRequestOptions are copied into a new one, so the stored
     * options always have that type.
     */
    @Override
    protected void a(e.a.a.f.f_2 requestOptions) {
        if (requestOptions instanceof CXRequestOptions) {
            super.a(requestOptions);
        } else {
            super.a(new CXRequestOptions().a(requestOptions));
        }
    }
}
