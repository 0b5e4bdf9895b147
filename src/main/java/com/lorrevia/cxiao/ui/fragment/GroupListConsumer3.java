/*
 * Rx consumer for prepared publish items. It starts the publish screen from the fragment for a
 * result under request code 1, then hides the fragment's progress.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.feed.ParcelableItem;

import java.util.ArrayList;

class GroupListConsumer3 implements io.reactivex.functions.Consumer<ArrayList<ParcelableItem>> {
    final PublishTypeFragment fragment;

    GroupListConsumer3(PublishTypeFragment c) {
        fragment = c;
    }

    @Override
    public void accept(ArrayList<ParcelableItem> parcelableItems) throws Exception {
        fragment.startActivityForResult(fragment.createPublishIntent(parcelableItems), 1);
        fragment.dismissProgress();
    }
}
