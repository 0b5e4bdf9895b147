/*
 * Text publishing screen built on PublishFeedFragment2. It sets the title, subtitle and publish
 * action, fixes a content limit of 50 before the footer is set up, and supplies its own layout and
 * publish mode.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import com.lorrevia.cxiao.feed.FeedEntity;
import com.lorrevia.cxiao.rel.R;

public class PublishTextFragment extends PublishFeedFragment2 {

    @Override
    protected FeedEntity createFeedEntity(boolean needCheckTeam) {
        FeedEntity entity = new FeedEntity();
        entity.setCategoryId("1-2");
        // The entity is returned only if basic checks, full checks and filling common fields all
        // succeed, in that order; the first failure returns null and skips the later steps.
        if (validateBasic(entity, needCheckTeam)) {
            if (validateAll(entity, needCheckTeam)) {
                if (fillCommonFields(entity, needCheckTeam)) {
                    return entity;
                }
            }

        }
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getTitleBar()
                .setTitle(R.string.publish_screen_select_type_title)
                .setSubtitle(getString(R.string.publish_screen_select_type_text))
                .setSubtitleVisible(true)
                .setRightAction(getString(R.string.publish), this);
        // The 50 limit is given before initFooter() is called.
        setContentLengthLimit(50);
        initFooter();
    }


    @Override
    protected int getPublishMode() {
        return 2;
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_publish_screen_text;
    }
}
