/*
 * Stores a thumbnail image view, a frame container and a duration text view, each found by id in a
 * source view, into a VideoParentSizeFrameLayout; bindArguments is a no-op.
 */
package com.lorrevia.cxiao.ui.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrevia.cxiao.rel.R;

public final class VideoLayoutBinder implements inject.args.binder.api.ArgumentBinder {

    @Override
    public void bindViews(Object object, Object source) {
        VideoParentSizeFrameLayout target = ((VideoParentSizeFrameLayout) object);
        View view = ((View) source);
        target.thumbnailView = (android.widget.ImageView) view.findViewById(R.id.img_video_frame);
        // The container comes from the show_radio_play_icon id and the duration view from
        // txt_mimute; the layout must have both ids, or the fields stay null.
        target.videoContainer = (android.widget.FrameLayout) view.findViewById(R.id.show_radio_play_icon);
        target.durationView = (android.widget.TextView) view.findViewById(R.id.txt_mimute);
    }

    @Override
    public void bindArguments(Object o) {
        // do nothing
    }

}
