/*
 * Holds the avatar, name, badge and spacer views of an avatar layout, each fixed once in the
 * constructor, and a protected TeamSelectableFragment.TeamItem slot left for a concrete binding to
 * fill; the constructor only forwards the binding component, root and observable-field count to
 * ViewDataBinding before storing the views.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lorrevia.cxiao.ui.fragment.TeamSelectableFragment;
import com.lorrevia.cxiao.ui.view.AvatarImageView;

public abstract class AvatarBaseBinding extends ViewDataBinding {
  public final AvatarImageView mAvatar;
  public final TextView mName;
  public final ImageView mBadge;
  public final Space mSpacer;

  protected TeamSelectableFragment.TeamItem mItem;

  protected AvatarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarImageView mAvatar, TextView mName, ImageView mBadge, Space mSpacer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mAvatar = mAvatar;
    this.mName = mName;
    this.mBadge = mBadge;
    this.mSpacer = mSpacer;
  }
}
