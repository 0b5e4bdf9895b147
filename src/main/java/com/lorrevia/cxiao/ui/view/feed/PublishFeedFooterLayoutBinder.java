/*
 * Fills a PublishFeedFooterLayout's view fields by looking up each child of the given root view by
 * id and casting it to the expected widget type. The field named emptyView receives the view with
 * id divider. bindArguments does nothing, so this binder supplies views only.
 */
package com.lorrevia.cxiao.ui.view.feed;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrevia.cxiao.rel.R;

import inject.args.binder.api.ArgumentBinder;

public final class PublishFeedFooterLayoutBinder implements ArgumentBinder {
  @Override
  public void bindViews(Object _target, Object _view) {
    // Both parameters are untyped; a target of another class or a root that is not a View fails
    // with a ClassCastException at these casts.
    final PublishFeedFooterLayout target = (PublishFeedFooterLayout) _target;
    final View view = (View) _view;
    target.addImageButton = (ImageView) view.findViewById(R.id.add_image);
    target.addEmotionButton = (ImageView) view.findViewById(R.id.add_emotion);
    target.addAtButton = (ImageView) view.findViewById(R.id.add_at);
    target.addFileButton = (ImageView) view.findViewById(R.id.add_file);
    target.addVoiceButton = (ImageView) view.findViewById(R.id.add_voice);
    target.imageRecycler = (RecyclerView) view.findViewById(R.id.image_recycler_view);
    target.audioRecycler = (RecyclerView) view.findViewById(R.id.file_recycler_view);
    target.imageContainer = (LinearLayout) view.findViewById(R.id.medias_linear_layout);
    target.emptyView = (ImageView) view.findViewById(R.id.divider);
    target.recordViewStub = (ViewStub) view.findViewById(R.id.record_stub);
  }

  @Override
  public void bindArguments(Object _target) {
  }
}
