/*
 * Holds the image strip, foldable text, title and subtitle views of a question layout, fixed at
 * construction, and a protected SurveyFragment.QuestionItem slot that FeedItemBinding sets before
 * rebinding.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lorrevia.cxiao.ui.fragment.SurveyFragment;
import com.lorrevia.cxiao.ui.view.FoldTextView;
import com.lorrevia.cxiao.ui.view.SingleMiddleImagesView;

public abstract class FeedBaseBinding extends ViewDataBinding {
  public final SingleMiddleImagesView mImages;
  public final FoldTextView mText;
  public final TextView mTitle;
  public final TextView mSubtitle;

  protected SurveyFragment.QuestionItem mItem;

  protected FeedBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SingleMiddleImagesView mImages, FoldTextView mText, TextView mTitle, TextView mSubtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mImages = mImages;
    this.mText = mText;
    this.mTitle = mTitle;
    this.mSubtitle = mSubtitle;
  }
}
