/*
 * Holds the views of a removable group-member row (avatar, name text and a delete image) together
 * with the member that a subclass binds into them.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.ui.view.AvatarImageView;

public abstract class GroupMemberDeleteItemBaseBinding extends ViewDataBinding {
    public final AvatarImageView avatar;
    public final TextView name;
    public final ImageView deleteAvatar;
    protected AGroupMember member;

    protected GroupMemberDeleteItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
, AvatarImageView avatar
, TextView name
, ImageView deleteAvatar
) {super(_bindingComponent, _root, _localFieldCount);
this.avatar = avatar;
this.name = name;
this.deleteAvatar = deleteAvatar;
}
}
