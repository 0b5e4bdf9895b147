/*
 * Abstract binding holder for one favor row: an avatar, a name label and a time label, plus the
 * favor being shown. FavorItemBinding passes in the views it has located and assigns favor, and
 * its executeBindings writes the favor's values into these views.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorrevia.cxiao.bean.base.AFavor;
import com.lorrevia.cxiao.ui.view.AvatarImageView;

public abstract class FavorBaseBinding extends ViewDataBinding {

    @NonNull
    public final AvatarImageView avatar;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView nameText;

  protected FavorBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AvatarImageView avatar, TextView timeText, TextView nameText) {
      super(_bindingComponent, _root, _localFieldCount);
      this.avatar = avatar;
      this.timeText = timeText;
      this.nameText = nameText;
    }

  @Nullable
  protected AFavor favor;
}
