/*
 * Holds the icon, image strip and foldable text views of a choice layout, fixed at construction,
 * and a protected SurveyFragment.ChoiceOption slot that VoteItemBinding sets before showing the
 * option's selection icon, media and text.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.lorrevia.cxiao.ui.fragment.SurveyFragment;
import com.lorrevia.cxiao.ui.view.FoldTextView;
import com.lorrevia.cxiao.ui.view.SingleMiddleImagesView;

public abstract class VoteBaseBinding extends ViewDataBinding {
  public final ImageView mIcon;
  public final SingleMiddleImagesView mImages;
  public final FoldTextView mText;

  protected SurveyFragment.ChoiceOption mItem;

  protected VoteBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView mIcon, SingleMiddleImagesView mImages, FoldTextView mText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mIcon = mIcon;
    this.mImages = mImages;
    this.mText = mText;
  }
}
