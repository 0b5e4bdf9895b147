package com.lorrevia.cxiao.util.glide;

import android.content.Context;

public class CXAppGlideModule extends e.a.a.d.a_2 {

    @Override
    public void a(Context context, e.a.a.f_2 builder) {
        super.a(context, builder);

        // The super call runs first. The arguments are the name "glide_cache" and 512 * 1024 *
        // 1024 = 536,870,912 bytes.
        builder.a(new com.bumptech.glide.load.b.b.g_2(context, "glide_cache", 512 * 1024 * 1024));
    }
}
