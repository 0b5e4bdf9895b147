/*
 * Holds the icon, title and value views of a rating layout, fixed at construction, and a protected
 * SurveyFragment.RatingItem slot that PrefItemBinding fills before writing the item's count into
 * the value view.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lorrevia.cxiao.ui.fragment.SurveyFragment;

public abstract class PrefItemBaseBinding extends ViewDataBinding {
  public final ImageView mIcon;
  public final TextView mTitle;
  public final TextView mValue;

  protected SurveyFragment.RatingItem mItem;

  protected PrefItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView mIcon, TextView mTitle, TextView mValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mIcon = mIcon;
    this.mTitle = mTitle;
    this.mValue = mValue;
  }
}
