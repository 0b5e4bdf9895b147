/*
 * Abstract base for a member detail binding. It holds an AGroupMember and five views: an icon, an
 * avatar, and text views for name, position and time.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.ui.view.AvatarImageView;

public abstract class GroupMemberDetailBindingBase extends ViewDataBinding {
    protected AGroupMember mMember;

    public final ImageView icon;
    public final AvatarImageView avatar;
    public final TextView name;
    public final TextView position;
    public final TextView time;

    /**
     * Each view is stored once in a final field, and the count of observed local fields is passed
     * straight to ViewDataBinding.
     */
    protected GroupMemberDetailBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView icon,
        AvatarImageView avatar, TextView name, TextView position, TextView time) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.avatar = avatar;
        this.name = name;
        this.position = position;
        this.time = time;
    }
}
