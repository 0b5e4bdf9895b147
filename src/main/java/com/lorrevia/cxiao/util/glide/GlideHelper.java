package com.lorrevia.cxiao.util.glide;

import android.content.Context;

import androidx.fragment.app.Fragment;

public final class GlideHelper {

    /**
     * The cast throws ClassCastException unless the returned manager is a CXRequestManager.
     */
    public static CXRequestManager with(Context ctx) {
        return (CXRequestManager) e.a.a.e_2.b(ctx);
    }

    public static CXRequestManager with(Fragment host) {
        return (CXRequestManager) e.a.a.e_2.a(host);
    }

}
