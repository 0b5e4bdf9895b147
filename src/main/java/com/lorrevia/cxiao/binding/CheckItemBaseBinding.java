/*
 * Holds a check box and a content text view, assigned once in the constructor, plus the
 * ContentAdapter that a concrete binding such as CheckItemBinding stores in mItem before
 * rebinding.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lorrevia.cxiao.feed.ContentAdapter;

public abstract class CheckItemBaseBinding extends ViewDataBinding {
  public final CheckBox mCheckBox;
  public final TextView mContent;

  protected ContentAdapter mItem;

  protected CheckItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox mCheckBox, TextView mContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mCheckBox = mCheckBox;
    this.mContent = mContent;
  }
}
