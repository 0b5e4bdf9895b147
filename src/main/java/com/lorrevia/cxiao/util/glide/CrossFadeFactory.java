package com.lorrevia.cxiao.util.glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

/**
 * Transition options that cross-fade a loaded drawable in over the placeholder, with Glide's
 * default duration. One instance can be shared by every request.
 */
public final class CrossFadeFactory extends TransitionOptions<CrossFadeFactory, Drawable> {

    public CrossFadeFactory() {
        transition(new DrawableCrossFadeFactory.Builder().build());
    }
}
