/*
 * Returns Glide's request manager for a context or fragment, cast to CXRequestManager; the cast
 * succeeds only when Glide is set up to create that class.
 */
package com.lorrevia.cxiao.util.glide;

import android.content.Context;

import androidx.fragment.app.Fragment;

public final class GlideHelper {

    public static CXRequestManager with(Context ctx) {
        return (CXRequestManager) com.bumptech.glide.Glide.with(ctx);
    }

    public static CXRequestManager with(Fragment host) {
        return (CXRequestManager) com.bumptech.glide.Glide.with(host);
    }

}
