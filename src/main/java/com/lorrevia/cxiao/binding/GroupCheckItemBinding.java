/*
 * Abstract binding for a selectable team row that exposes the avatar, the included check layout
 * and the name view, and holds the TeamItem that the subclass binds.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lorrevia.cxiao.ui.fragment.TeamSelectableFragment;
import com.lorrevia.cxiao.ui.view.AvatarImageView;

public abstract class GroupCheckItemBinding extends ViewDataBinding {
  public final AvatarImageView avatarView;

  public final ImgCheckLayoutBinding checkLayout;

  public final TextView nameText;

  protected TeamSelectableFragment.TeamItem viewModel;

  protected GroupCheckItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarImageView avatarView, ImgCheckLayoutBinding checkLayout, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.checkLayout = checkLayout;
    // Links the included binding as a child of this one, so it is rebound as part of this binding.
    setContainedBinding(checkLayout);
    this.nameText = nameText;
  }
}
