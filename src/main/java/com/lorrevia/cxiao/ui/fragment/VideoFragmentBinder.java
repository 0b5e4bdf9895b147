/*
 * Supplies a VideoPublishFragment with its video list, read from the "extra_publish_list" argument
 * through IntentExtras.read. Its video container is found by the show_video_layout id in the root
 * view.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.VideoParentSizeFrameLayout;

import java.util.List;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class VideoFragmentBinder implements ArgumentBinder {

    @Override
    public void bindArguments(Object fragment) {
        VideoPublishFragment target = (VideoPublishFragment) fragment;
        Bundle args = target.getArguments();
        // Whatever IntentExtras.read returns is cast to List, so a non-List value would throw
        // ClassCastException.
        target.videoList = (List) IntentExtras.read(args,
                "extra_publish_list");
    }

    @Override
    public void bindViews(Object fragment, Object root) {
        VideoPublishFragment target = (VideoPublishFragment) fragment;
        // root must be a View, and a missing show_video_layout id leaves videoContainer null.
        View view = (View) root;
        target.videoContainer = view.findViewById(R.id.show_video_layout);
    }

}
