package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;

import com.lorrevia.cxiao.feed.ParcelableItem;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.feed.PublishImageAdapter;

/**
 * Opens the preview of the images in the vote's own header footer. currentPosition -1 routes the
 * result back to that footer.
 */
class PublishItemClickListener2 implements PublishImageAdapter.OnImageItemClickListener {
    final VoteAddFragment owner;

    PublishItemClickListener2(VoteAddFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onImageItemClick(int position, ParcelableItem image, PublishImageAdapter adapter) {
        Intent intent = RouteActivity.b(owner.getActivity(), PublishPreviewFragment.class);
        intent.putExtra("publish_position", position);
        lib.args.extras.codec.IntentExtras.put(intent, "publish_list", adapter.getImageList());
        owner.startActivityForResult(intent, 30468);
        owner.currentPosition = -1;
    }
}
