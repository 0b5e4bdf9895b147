package com.lorrevia.cxiao.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.ui.view.AvatarImageView;

/**
 * Base for a group member row. It holds the bound member and its avatar, root layout, mobile and
 * name views.
 */
public abstract class GroupMemberItemBindingBase extends ViewDataBinding {
    protected AGroupMember mMember;

    public final AvatarImageView avatar;
    /**
     * The row's root layout is exposed as a field alongside its child views.
     */
    public final RelativeLayout rootLayout;
    public final TextView mobile;
    public final TextView name;

    protected GroupMemberItemBindingBase(Object bindingComponent, View root, int localFieldCount,
        AvatarImageView avatar, RelativeLayout rootLayout, TextView mobile, TextView name) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.rootLayout = rootLayout;
        this.mobile = mobile;
        this.name = name;
    }
}
