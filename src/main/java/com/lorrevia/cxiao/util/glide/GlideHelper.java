package com.lorrevia.cxiao.util.glide;

import android.content.Context;

import b.k.a.h_2;

public final class GlideHelper {

    /**
     * The cast throws ClassCastException unless the returned manager is a CXRequestManager.
     */
    public static CXRequestManager with(Context ctx) {
        return (CXRequestManager) e.a.a.e_2.b(ctx);
    }

    public static CXRequestManager with(h_2 host) {
        return (CXRequestManager) e.a.a.e_2.a(host);
    }

}
