/*
 * Abstract binding base that holds a KeyValue item; PrefKeyArrowItemBindingImpl extends it and
 * binds the item's key.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lorrevia.cxiao.bean.base.KeyValue;

public abstract class PrefKeyItemBinding extends ViewDataBinding {
  protected KeyValue item;

  protected PrefKeyItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
