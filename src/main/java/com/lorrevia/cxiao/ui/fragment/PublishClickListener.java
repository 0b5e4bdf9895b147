/*
 * Handles a tap on an image in the publish image adapter. It passes the fragment's activity and
 * PublishPreviewFragment to RouteActivity.b, adds the tapped position and the adapter's whole
 * image list, and starts the result for VotePublishFragment2.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;

import com.lorrevia.cxiao.feed.ParcelableItem;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.feed.PublishImageAdapter;

import lib.args.extras.codec.IntentExtras;

class PublishClickListener implements PublishImageAdapter.OnImageItemClickListener {
    final VotePublishFragment2 fragment;

    PublishClickListener(VotePublishFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageItemClick(int position, ParcelableItem item,
                  PublishImageAdapter adapter) {
        Intent intent = RouteActivity.b(fragment.getActivity(),
                PublishPreviewFragment.class);
        intent.putExtra("publish_position", position);
        IntentExtras.putExtra(intent, "publish_list", adapter.getImageList());
        // The result comes back to the fragment carrying request code 30468, because it is started
        // with startActivityForResult.
        fragment.startActivityForResult(intent, 30468);
    }
}
