/*
 * Binds an ImageViewerFragment's pager, progress bar and page indicator, and reads the image list
 * and the starting page from its arguments.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.PointView;
import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

import java.util.ArrayList;

public final class ImageViewerFragmentBinder implements ArgumentBinder {

    @Override
    public void bindViews(Object target, Object view) {
        ImageViewerFragment arg = (ImageViewerFragment) target;
        arg.viewPager = (ViewPager) ((View) view).findViewById(R.id.view_pager);
        arg.progressBar = (ProgressBar) ((View) view).findViewById(R.id.progress_bar);
        arg.pointView = (PointView) ((View) view).findViewById(R.id.pointView);
    }

    @Override
    public void bindArguments(Object target) {
        ImageViewerFragment arg = (ImageViewerFragment) target;
        Bundle bundle = arg.getArguments();
        // The cast to ArrayList throws ClassCastException if the value returned for "img_list" is
        // a List of another class.
        arg.images = (ArrayList) IntentExtras.get(bundle, "img_list");
        // startIndex is 0 when "img_position" is missing; it is not checked against the size of
        // images here.
        arg.startIndex = bundle.getInt("img_position", 0);
    }
}
