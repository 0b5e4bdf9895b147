package com.lorrevia.cxiao.util.glide;

import android.content.Context;
import android.widget.ImageView;

public class GlideImageLoader implements com.huantansheng.easyphotos.engine.ImageEngine {

    private static GlideImageLoader instance;

    /**
     * Lazy singleton built with double-checked locking. The private constructor makes this the
     * only way to obtain an instance.
     */
    public static GlideImageLoader getInstance() {
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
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
     * The three overrides differ only in their chains: b calls a() first, c calls d(), and a and c
     * both pass c_2.c().
     */
    @Override
    public void b(Context context, String url, ImageView imageView) {

        e.a.a.e_2.b(context)
                .a()
                .a(url)
                .a(imageView);
    }

    @Override
    public void c(Context context, String url, ImageView imageView) {
        e.a.a.e_2.b(context)
                .d()
                .a(url)
                .a(com.bumptech.glide.load.d.c.c_2.c())
                .a(imageView);
    }

    @Override
    public void a(Context context, String url, ImageView imageView) {
        e.a.a.e_2.b(context)
                .a(url)
                .a(com.bumptech.glide.load.d.c.c_2.c())
                .a(imageView);
    }
}
