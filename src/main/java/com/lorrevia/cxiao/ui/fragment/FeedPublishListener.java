/*
 * Handles a tap on an image in the publish grid. It opens a preview screen with the tapped
 * position and the adapter's full image list. The result returns to the publish fragment under
 * request code 30468.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;

import com.lorrevia.cxiao.feed.ParcelableItem;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.feed.PublishImageAdapter;

class FeedPublishListener implements PublishImageAdapter.OnImageItemClickListener {

    final PublishFeedFragment2 fragment;

    FeedPublishListener(PublishFeedFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageItemClick(int position, ParcelableItem item, PublishImageAdapter adapter) {
        Intent intent = RouteActivity.createIntent(fragment.getActivity(),
                PublishPreviewFragment.class);
        intent.putExtra("publish_position", position);
        lib.args.extras.codec.IntentExtras.put(intent, "publish_list", adapter.getImageList());
        // Started through the fragment, not its activity, so the result is delivered to the
        // fragment's own onActivityResult.
        fragment.startActivityForResult(intent, 30468);
    }
}
