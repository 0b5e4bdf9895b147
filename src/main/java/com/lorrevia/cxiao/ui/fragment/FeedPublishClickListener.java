/*
 * Handles taps on an image in the publish grid by opening the preview screen. It passes the tapped
 * position and the adapter's whole image list.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;

import com.lorrevia.cxiao.feed.ParcelableItem;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.feed.PublishImageAdapter;

class FeedPublishClickListener implements PublishImageAdapter.OnImageItemClickListener {

    final SurveyAnswerFragment feedFragment;

    FeedPublishClickListener(SurveyAnswerFragment fragment) {
        feedFragment = fragment;
    }

    @Override
    public void onImageItemClick(int position, ParcelableItem item, PublishImageAdapter adapter) {
        Intent intent = RouteActivity.b(feedFragment.getActivity(), PublishPreviewFragment.class);
        intent.putExtra("publish_position", position);
        lib.args.extras.codec.IntentExtras.put(intent, "publish_list", adapter.getImageList());
        // The activity is started from the fragment, so the reply under request code 30468 comes
        // back to the fragment's onActivityResult.
        feedFragment.startActivityForResult(intent, 30468);
    }
}
