/*
 * Text variant of the school column publish screen. It adds a subtitle to the parent's toolbar,
 * reports publish mode 2, and builds the feed entity through the parent's staged helpers.
 * newIntent packs the app type, and the group under "a_group", for the route.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Context;
import android.content.Intent;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.feed.FeedEntity;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;

@lib.router.annotation.route.FragmentRoute(name = "scptf")
public class SchoolColumnPublishTextFragment extends SchoolColumnPublishFragment {

    public static Intent newIntent(Context context, String appType, AGroup group) {
        Intent intent = RouteActivity.newIntent(context, SchoolColumnPublishTextFragment.class);
        intent.putExtra("app_type", appType);
        // The group goes in through the IntentExtras codec rather than a plain extra.
        lib.args.extras.codec.IntentExtras.put(intent, "a_group", group);

        return intent;
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();

        getTitleBar().setSubTitle(getString(R.string.publish_screen_select_type_text)).setSubTitleVisible(true);
    }

    @Override
    protected FeedEntity createFeedEntity(boolean validate) {
        FeedEntity entity = new FeedEntity();

        if (!fillCommonFields(entity, validate)) {
            return null;
        }

        if (!validateBasic(entity, validate)) {
            return null;
        }

        if (!validateAll(entity, validate)) {
            return null;
        }

        if (!applyColumnType(entity)) {
            return null;
        }

        // Group, selected items and range fields are applied only once every check has passed.
        applyGroup(entity);
        applySelectedItems(entity);
        fillRangeFields(entity);

        // This screen always publishes with category "1-2".
        entity.setCategoryId("1-2");
        return entity;
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_school_column_publish_text;
    }

    @Override
    protected int getPublishMode() {
        return 2;
    }

}
