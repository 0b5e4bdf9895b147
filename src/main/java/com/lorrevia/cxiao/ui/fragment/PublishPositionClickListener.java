/*
 * Image click listener for the host VotePublishFragment. It opens the publish preview screen with
 * the clicked position and the adapter's full image list, starting it for a result so the host's
 * onActivityResult receives request code 30468.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;

import com.lorrevia.cxiao.feed.ParcelableItem;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.feed.PublishImageAdapter;

class PublishPositionClickListener implements PublishImageAdapter.OnImageItemClickListener {
    final VotePublishFragment host;

    PublishPositionClickListener(VotePublishFragment host) {
        this.host = host;
    }

    @Override
    public void onImageItemClick(int id, ParcelableItem image, PublishImageAdapter adapter) {
        Intent intent = RouteActivity.newIntent(host.getActivity(),
                PublishPreviewFragment.class);
        intent.putExtra("publish_position", id);
        lib.args.extras.codec.IntentExtras.put(intent, "publish_list",
                adapter.getImageList());
        host .startActivityForResult(intent,
                30468);
    }
}
