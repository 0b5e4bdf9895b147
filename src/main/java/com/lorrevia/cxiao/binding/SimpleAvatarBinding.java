package com.lorrevia.cxiao.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorrevia.cxiao.bean.base.APerson;

/**
 * Base for a layout showing one avatar image; person stays null until one is bound.
 */
public abstract class SimpleAvatarBinding extends ViewDataBinding {

    @NonNull
    public final ImageView avatar;

    protected SimpleAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView avatar) {
      super(_bindingComponent, _root, _localFieldCount);
      this.avatar = avatar;
    }

  @Nullable
  protected APerson person;

}
