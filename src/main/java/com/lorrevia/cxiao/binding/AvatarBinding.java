/*
 * Abstract binding holder for one avatar image view and the person it shows. UserAvatarBinding
 * passes the view to this constructor and assigns person in setPerson.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorrevia.cxiao.bean.base.APerson;

public abstract class AvatarBinding extends ViewDataBinding {

    @NonNull
    public final ImageView avatar;

    protected AvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView avatar) {
      super(_bindingComponent, _root, _localFieldCount);
      this.avatar = avatar;
    }

  @Nullable
  protected APerson person;
}
