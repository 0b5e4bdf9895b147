/*
 * Shows a row of up to four media thumbnails for content being published, reusing child views
 * across calls. setMediaList walks the list in order, reuses existing children or inflates new
 * item views when it runs out, and loads a rounded thumbnail into each item's icon. It then hides
 * the leftover children, so the bar's child count never shrinks.
 */
package com.lorrevia.cxiao.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorrevia.cxiao.bean.base.AMedia;
import com.lorrevia.cxiao.model.entity.MediaRemark;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.util.ImageLoader;

import java.util.List;

/**
 * 发布内容的预览栏
 */
public class PublishPreviewBar extends LinearLayout {

    public PublishPreviewBar(Context context) {
        super(context);
    }

    /**
     * 显示{@code mediaList}中的前4项，多余的子视图隐藏
     */
    public void setMediaList(List<AMedia> mediaList) {
        // lastUsedIndex counts the slots filled so far and ends as the first child to hide.
        // Example: 3 children and 5 media means 3 are reused, 1 is inflated and the loop stops at
        // 4; 6 children and 2 media means children 2 to 5 are set GONE.
        int lastUsedIndex = 0;
        int count = getChildCount();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // A null or empty list fills no slot, so every existing child is hidden below.
        if (mediaList != null && !mediaList.isEmpty()) {
            for (AMedia media : mediaList) {
                View mediaView;
                if (lastUsedIndex < count) {
                    mediaView = getChildAt(lastUsedIndex);
                    mediaView.setVisibility(VISIBLE);
                } else {
                    // Inflated with attachToRoot false so the layout params come from this bar,
                    // then added explicitly.
                    mediaView = inflater.inflate(R.layout.publish_preview_bar_item, PublishPreviewBar.this, false);
                    addView(mediaView);
                }
                if ("image".equals(media.getType())) {
                    ImageView imageView = mediaView.findViewById(io.rong.imkit.R.id.icon);
                    String file = media.getUrlOrFileId();
                    ImageLoader.loadRoundImage(imageView, file);
                } else if ("video".equals(media.getType())) {
                    ImageView imageView = mediaView.findViewById(io.rong.imkit.R.id.icon);
                    MediaRemark mediaRemark = media.getRemark();
                    // Video thumbnails come from the remark's image file id, and an empty string
                    // is passed when there is no remark. Types other than image and video still
                    // take a slot and are shown, but their icon keeps whatever it last displayed.
                    String file = mediaRemark != null ? mediaRemark.getImgFileId() : "";
                    ImageLoader.loadRoundImage(imageView, file);
                }

                ++lastUsedIndex;
                if (lastUsedIndex >= 4) {
                    break;
                }
            }
        }

        if (count > lastUsedIndex) {
            for (int i = lastUsedIndex; i < count; ++i) {
                getChildAt(i).setVisibility(GONE);
            }
        }
    }

    public PublishPreviewBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PublishPreviewBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public PublishPreviewBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
