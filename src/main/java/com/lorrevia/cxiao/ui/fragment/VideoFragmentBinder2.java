/*
 * Sets a VideoFragment's player view and back image from its root view, and its video URL,
 * landscape flag and cache flag from its arguments bundle.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.lorrevia.cxiao.rel.R;
import inject.args.binder.api.ArgumentBinder;

public final class VideoFragmentBinder2 implements ArgumentBinder {

    @Override
    public void bindViews(Object target, Object view) {
        VideoFragment arg = (VideoFragment) target;
        arg.playerView = (PlayerView) ((View) view).findViewById(R.id.player_view);
        arg.topImage = (ImageView) ((View) view).findViewById(R.id.title_bar_back);
    }

    @Override
    public void bindArguments(Object target) {
        VideoFragment arg = (VideoFragment) target;
        // The fragment must have an arguments bundle; if getArguments returns null, the next line
        // throws a NullPointerException.
        Bundle bundle = arg.getArguments();
        // getString returns null when the video_url key is absent.
        arg.videoUrl = bundle.getString("video_url");
        // When their keys are absent, landscape defaults to false and useCache defaults
        // to true.
        arg.landscape = bundle.getBoolean("video_landscape", false);
        arg.useCache = bundle.getBoolean("video_network", true);
    }
}
