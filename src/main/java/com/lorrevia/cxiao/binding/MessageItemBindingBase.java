/*
 * Holds the message variable and the four views of a message row that MessageItemBinding fills,
 * and passes the component, root view and observed-field count straight to ViewDataBinding.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lorrevia.cxiao.ui.view.AvatarImageView;
import com.lorrevia.cxiao.ui.view.UnreadIndicatorView;

public abstract class MessageItemBindingBase extends ViewDataBinding {
    // variable fields
    protected com.lorrevia.cxiao.bean.base.AMessage message;
    // binding fields

    public final AvatarImageView avatarView;
    public final TextView timeView;
    public final TextView titleView;
    public final UnreadIndicatorView unreadView;

    /**
     * The subclass casts the views before passing them, in the order avatar, time, title, unread
     * indicator.
     */
    protected MessageItemBindingBase(Object component, View view, int fieldLen
            , com.lorrevia.cxiao.ui.view.AvatarImageView av
            , TextView tv
            , TextView tv2
            , com.lorrevia.cxiao.ui.view.UnreadIndicatorView uiv
    ) {
        super(component, view, fieldLen);
        //binding fields
        this.avatarView = av;
        this.timeView = tv;
        this.titleView = tv2;
        this.unreadView = uiv;
    }
}
