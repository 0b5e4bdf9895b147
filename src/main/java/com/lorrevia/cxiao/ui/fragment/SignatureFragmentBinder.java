/*
 * Binds only a view: MarqueePublishFragment's signatureItem is the view with id signature in the
 * root. bindArguments reads nothing, so no arguments Bundle is needed.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.view.View;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.PrefItemView;

import inject.args.binder.api.ArgumentBinder;

public final class SignatureFragmentBinder implements ArgumentBinder {

    @Override
    public void bindArguments(Object fragment) {
    }

    @Override
    public void bindViews(Object fragment, Object root) {
        MarqueePublishFragment target = (MarqueePublishFragment) fragment;
        // root must be a View, or this cast throws.
        View view = (View) root;
        target.signatureItem = view.findViewById(R.id.signature);
    }

}
