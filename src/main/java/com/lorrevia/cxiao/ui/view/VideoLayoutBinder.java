package com.lorrevia.cxiao.ui.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrevia.cxiao.rel.R;

/**
 * Assigns VideoParentSizeFrameLayout's thumbnail, container and duration views. Object must be
 * that layout and source a View, or the casts throw.
 */
public final class VideoLayoutBinder implements e.n.a.a.b_2 {

    @Override
    public void a(Object object, Object source) {
        VideoParentSizeFrameLayout target = ((VideoParentSizeFrameLayout) object);
        View view = ((View) source);
        target.thumbnailView = (android.widget.ImageView) view.findViewById(R.id.img_video_frame);
        target.videoContainer = (android.widget.FrameLayout) view.findViewById(R.id.show_radio_play_icon);
        target.durationView = (android.widget.TextView) view.findViewById(R.id.txt_mimute);
    }

    @Override
    public void a(Object o) {
        // do nothing
    }

}
