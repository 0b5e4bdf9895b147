/*
 * Abstract binding holder for a vote question block: a foldable text view, a media image strip, a
 * title label and a subtitle label, with the question kept in item. PostContentBinding hands its
 * located views to this constructor, sets item in setItem and reads it back in its own
 * executeBindings.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorrevia.cxiao.ui.fragment.VoteFragment;
import com.lorrevia.cxiao.ui.view.FoldTextView;
import com.lorrevia.cxiao.ui.view.SingleMiddleImagesView;

public abstract class FoldMediaBinding extends ViewDataBinding {

    @NonNull
    public final FoldTextView foldText;

    @NonNull
    public final SingleMiddleImagesView mediaImages;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

  protected FoldMediaBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FoldTextView foldText, SingleMiddleImagesView mediaImages, TextView titleText,
        TextView subtitleText) {
      super(_bindingComponent, _root, _localFieldCount);
      this.foldText = foldText;
      this.mediaImages = mediaImages;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
    }

  @Nullable
  protected VoteFragment.VoteQuestion item;
}
