/*
 * When an image is tapped in SurveyRatingFragment, opens a preview screen with the tapped position
 * and the adapter's full image list.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;

import lib.args.extras.codec.IntentExtras;

import com.lorrevia.cxiao.feed.ParcelableItem;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.feed.PublishImageAdapter;

class PublishItemClickListener implements PublishImageAdapter.OnImageItemClickListener {
    final SurveyRatingFragment fragment;

    PublishItemClickListener(SurveyRatingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageItemClick(int position, ParcelableItem item, PublishImageAdapter adapter) {
        Intent intent = RouteActivity.createIntent(fragment.getActivity(), PublishPreviewFragment.class);
        intent.putExtra("publish_position", position);
        IntentExtras.put(intent, "publish_list", adapter.getImageList());
        // Started for a result through the fragment, so the reply with request code 30468 comes
        // back to SurveyRatingFragment rather than to the activity.
        fragment.startActivityForResult(intent, 30468);
    }
}
