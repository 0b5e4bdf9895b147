/*
 * Abstract base for the group row binding. It holds the bound AGroup and the four row views, and
 * the subclass constructor fills these views once from the mapped layout.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.ui.view.AvatarImageView;

public abstract class GroupItemBindingBase extends ViewDataBinding {
    /**
     * Assigned by the subclass's setGroup and read at the start of each bind; it stays null until
     * a group is set.
     */
    protected AGroup mGroup;

    public final ImageView arrow;
    public final AvatarImageView avatar;
    public final TextView description;
    public final TextView name;

    protected GroupItemBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView arrow,
        AvatarImageView avatar, TextView description, TextView name) {
        super(bindingComponent, root, localFieldCount);
        this.arrow = arrow;
        this.avatar = avatar;
        this.description = description;
        this.name = name;
    }
}
