/*
 * Image-and-text variant of the school column publish screen. It reuses the parent's type, place
 * and group handling, swaps in its own layout and toolbar message, and adds a footer. createIntent
 * packs the app type and the group into the launch intent. createFeedEntity builds the post in a
 * fixed order, returns null at the first failed check, and accepts only posts that carry at least
 * one image.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Context;
import android.content.Intent;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.AMedia;
import com.lorrevia.cxiao.feed.FeedEntity;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;

import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;

import java.util.List;

@FragmentRoute(name = "scpitf")
public class ImageTextPublishFragment extends SchoolColumnPublishFragment {

    public static Intent createIntent(Context context, String appType, AGroup group) {
        Intent intent = RouteActivity.newFragmentIntent(context, ImageTextPublishFragment.class);
        intent.putExtra("app_type", appType);
        // The group goes through IntentExtras under "a_group"; the app type is a plain string
        // extra.
        IntentExtras.put(intent, "a_group", group);
        return intent;
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        this.getTitleBar()
                .setMessage(getString(R.string.publish_screen_select_type_image))
                .setMessageEnabled(true);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The footer is set up after the parent's toolbar, rows, dividers and focus setup.
        initFooter();
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_school_column_publish_image_text;
    }

    @Override
    protected FeedEntity createFeedEntity(boolean draft) {
        FeedEntity feedEntity = new FeedEntity();
        // Each failing check shows its own message, and null means no entity was built.
        boolean dataOk = fillCommonFields(feedEntity, draft);
        if (!dataOk) return null;
        dataOk = applyColumnType(feedEntity);
        if (!dataOk) return null;
        validateAll(feedEntity,false);
        // 图文类型图片必须 >= 1
        List<AMedia> medias = feedEntity.getMediaList();
        // Example: media typed video then image sets hasPic true at the second item; a null or
        // empty list leaves it false and shows the empty-images toast.
        boolean hasPic = false;
        if (medias != null && !medias.isEmpty()) {
            for (AMedia media : medias) {
                if ("image".equals(media.getType())) {
                    hasPic = true;
                    break;
                }
            }
        }
        if (!hasPic) {
            showLongToastRes(R.string.publish_screen_image_err_empty_images);
            return null;
        }

        // The group, places and fixed category id are attached only after every check has passed.
        applyGroup(feedEntity);
        applySelectedItems(feedEntity);
        feedEntity.setCategoryId("1-1");
        return feedEntity;
    }
}
