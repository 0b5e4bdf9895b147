package com.lorrevia.cxiao.ui.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.util.ImageLoader;

import java.io.File;

import lib.args.extras.codec.IntentExtras;

/**
 * A video cell: thumbnail, play icon and duration. It sizes itself to the video's aspect ratio
 * within its parent's width, or to a preferred size when one is set.
 */
public class VideoParentSizeFrameLayout extends FrameLayout {

    ImageView thumbnailView;
    FrameLayout videoContainer;
    TextView durationView;

    private int videoWidth;
    private int videoHeight;
    private int preferredWidth;
    private int preferredHeight;

    public VideoParentSizeFrameLayout(Context context) {
        super(context);
    }

    public VideoParentSizeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoParentSizeFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        IntentExtras.bind(this);
    }

    /**
     * The video's own size; a portrait video is shown in a square box, a landscape one keeps its
     * ratio. 0 means unknown, which gives a 16:9 box.
     */
    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    /**
     * A fixed size for the box, used instead of the parent's width.
     */
    public void setPreferredSize(int width, int height) {
        preferredWidth = width;
        preferredHeight = height;
        requestLayout();
    }

    public void setMinute(String duration) {
        if (durationView != null) {
            durationView.setText(duration);
            durationView.setVisibility(duration == null || duration.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Loads the thumbnail from a local video file, or from the server when local is false.
     */
    public void loadThumbnail(String path, boolean local) {
        if (thumbnailView == null) {
            return;
        }
        if (local) {
            // Glide takes the first frame of a local video.
            Glide.with(getContext())
                    .load(Uri.fromFile(new File(path)))
                    .placeholder(R.drawable.def_img_placeholder)
                    .error(R.drawable.def_img_error)
                    .centerCrop()
                    .into(thumbnailView);
        } else {
            ImageLoader.loadCenterCropImage(thumbnailView, path, false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        if (preferredWidth > 0 && preferredHeight > 0) {
            width = preferredWidth;
            height = preferredHeight;
        } else {
            width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            if (videoWidth > 0 && videoHeight > 0) {
                if (videoHeight >= videoWidth) {
                    // Portrait: a square of two thirds of the width.
                    width = width * 2 / 3;
                    height = width;
                } else {
                    height = width * videoHeight / videoWidth;
                }
            } else {
                height = width * 9 / 16;
            }
        }
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0, n = getChildCount(); i < n; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChild(child, childWidth, childHeight);
            }
        }
        setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(),
                height + getPaddingTop() + getPaddingBottom());
    }
}
