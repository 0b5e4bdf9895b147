/*
 * Holds the user variable and three public views of a user row (the root layout, an avatar and a
 * name text view), stored as given once ViewDataBinding has been constructed.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lorrevia.cxiao.ui.view.AvatarImageView;

public abstract class UserItemBindingBase extends ViewDataBinding {
    // variable fields
    protected com.lorrevia.cxiao.feed.NamedValue user;
    // binding fields

    public final RelativeLayout rootView;
    public final AvatarImageView avatarView;
    public final TextView nameView;

    /**
     * The parameters take the root, avatar and name in that order; UserItemBinding fills them from
     * bindings 0, 2 and 1.
     */
    protected UserItemBindingBase(Object component, View view, int fieldLen
            , android.widget.RelativeLayout rl
            , com.lorrevia.cxiao.ui.view.AvatarImageView av
            , android.widget.TextView tv
    ) {
        super(component, view, fieldLen);
        //binding fields
        this.rootView = rl;
        this.avatarView = av;
        this.nameView = tv;
    }
}
