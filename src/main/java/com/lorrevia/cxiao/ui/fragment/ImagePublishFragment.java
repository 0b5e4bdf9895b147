/*
 * Publish screen for image feeds: sets up the title bar, footer and dividers, and builds a feed
 * entity with category "1-1". createFeedEntity returns null whenever a check fails. With checkME
 * set, it also requires at least one media item of type "image" and shows a toast when there is
 * none.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import com.lorrevia.cxiao.bean.base.AMedia;
import com.lorrevia.cxiao.feed.FeedEntity;
import com.lorrevia.cxiao.rel.R;

import java.util.List;

public class ImagePublishFragment extends PublishFeedFragment2 {

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_publish_screen_image;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getTitleBar()
                .setTitle(R.string.publish_screen_select_type_title)
                .setSubTitle(getString(R.string.publish_screen_select_type_image))
                .setSubTitleVisible(true)
                .setRightButton(getString(R.string.publish), this);
        initFooter();
        applyDividers();
    }

    @Override
    protected FeedEntity createFeedEntity(boolean checkME) {
        FeedEntity entity = new FeedEntity();
        entity.setCategoryId("1-1");

        // validateAll runs only when validateBasic passes, and fillCommonFields runs only when
        // both pass.
        if (validateBasic(entity, checkME)
                && validateAll(entity, checkME)) {
            fillCommonFields(entity, false);

            // The image check runs only when checkME is true. For example, a media list holding
            // only non-image items, or no list at all, shows the toast and returns null.
            if (checkME) {
                List<AMedia> mediaList = entity.getMediaList();
                boolean hasImage = false;
                if (mediaList != null && !mediaList.isEmpty()) {
                    for (AMedia media : mediaList) {
                        if ("image".equals(media.getType())) {
                            hasImage = true;
                            break;
                        }
                    }
                }
                if (!hasImage) {
                    showLongToastRes(R.string.publish_screen_image_err_empty_images);
                    return null;
                }
            }
            return entity;
        }
        return null;
    }
}
