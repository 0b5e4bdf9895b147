/*
 * Holds the views of a team row (avatar, inner layout, name text and top divider) together with
 * the AGroup a subclass binds; the constructor stores the references its subclass passes in.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.ui.view.AvatarImageView;

public abstract class TeamListItemBaseBinding extends ViewDataBinding {
    public final AvatarImageView avatar;
    public final RelativeLayout layout;
    public final TextView name;
    public final ImageView topDivider;
    protected AGroup group;

    protected TeamListItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
, AvatarImageView avatar
, RelativeLayout layout
, TextView name
, ImageView topDivider
) {super(_bindingComponent, _root, _localFieldCount);
this.avatar = avatar;
this.layout = layout;
this.name = name;
this.topDivider = topDivider;
}
}
