/*
 * Abstract binding for an ALeaveSchoolPerson row that exposes the avatar, name and status views
 * and holds the person that the subclass binds.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lorrevia.cxiao.bean.base.ALeaveSchoolPerson;
import com.lorrevia.cxiao.ui.view.AvatarImageView;

public abstract class LeaveSchoolPersonBinding extends ViewDataBinding {
  public final AvatarImageView avatarView;

  public final TextView nameText;

  public final TextView statusText;

  /**
   * Set through the subclass's setPerson, which also registers it for change notifications.
   */
  protected ALeaveSchoolPerson person;

  protected LeaveSchoolPersonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarImageView avatarView, TextView nameText, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.nameText = nameText;
    this.statusText = statusText;
  }
}
