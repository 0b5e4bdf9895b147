/*
 * Supplies a PublishPreviewFragment with its starting page index and item list from its arguments,
 * and with its ViewPager from the root view's vp_preview id.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lorrevia.cxiao.rel.R;

import java.util.List;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class PreviewFragmentBinder implements ArgumentBinder {

    @Override
    @SuppressWarnings("unchecked")
    public void bindArguments(Object fragment) {
        PublishPreviewFragment target = (PublishPreviewFragment) fragment;
        Bundle args = target.getArguments();
        // Falls back to position 0 when "publish_position" is absent.
        target.startPosition = args.getInt("publish_position", 0);
        // IntentExtras.read pulls the "publish_list" entry out of the Bundle. The result is cast
        // to a raw List, which is why unchecked warnings are suppressed.
        target.items = (List) IntentExtras.read(args,
                "publish_list");
    }

    @Override
    public void bindViews(Object fragment, Object root) {
        PublishPreviewFragment target = (PublishPreviewFragment) fragment;
        View view = (View) root;
        target.viewPager = view.findViewById(R.id.vp_preview);
    }

}
