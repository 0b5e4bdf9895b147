/*
 * Passes the media items delivered by an RxJava stream to the publish screen's onMediaSelected,
 * and only after that dismisses the progress dialog.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.feed.ParcelableItem;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;

class ReloadConsumer implements Consumer<ArrayList<ParcelableItem>> {
  final PublishScreenFragment fragment;

  ReloadConsumer(PublishScreenFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void accept(ArrayList<ParcelableItem> parcelableItems) throws Exception {
    fragment.onMediaSelected(parcelableItems);
    fragment.dismissProgress();
  }
}
