/*
 * Declares the view references shared by selectable group-member rows (avatar, mobile and
 * user-name text, and an included check layout binding) plus the member field that subclasses bind
 * into them.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.ui.view.AvatarImageView;

public abstract class GroupMemberCheckItemBaseBinding extends ViewDataBinding {
    public final AvatarImageView avatar;
    public final ImgCheckLayoutBinding imgCheckLayout;
    public final TextView mobile;
    public final TextView userName;
    protected AGroupMember member;

    protected GroupMemberCheckItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
, AvatarImageView avatar
, ImgCheckLayoutBinding imgCheckLayout
, TextView mobile
, TextView userName
) {super(_bindingComponent, _root, _localFieldCount);
this.avatar = avatar;
this.imgCheckLayout = imgCheckLayout;
// Links the included check layout to this binding as its container; the subclass then runs the
// include's bindings itself at the end of executeBindings.
setContainedBinding(this.imgCheckLayout);
this.mobile = mobile;
this.userName = userName;
}
}
