/*
 * Holds the views of a member list row (avatar, divider image, inner layout, and mobile and
 * user-name texts) with the member field a subclass binds; the constructor only stores the
 * references that subclass passes in.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.ui.view.AvatarImageView;

public abstract class GroupMemberListItemBaseBinding extends ViewDataBinding {
    public final AvatarImageView avatar;
    public final ImageView divider;
    public final RelativeLayout layout;
    public final TextView mobile;
    public final TextView userName;
    protected AGroupMember member;

    protected GroupMemberListItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
, AvatarImageView avatar
, ImageView divider
, RelativeLayout layout
, TextView mobile
, TextView userName
) {super(_bindingComponent, _root, _localFieldCount);
this.avatar = avatar;
this.divider = divider;
this.layout = layout;
this.mobile = mobile;
this.userName = userName;
}
}
