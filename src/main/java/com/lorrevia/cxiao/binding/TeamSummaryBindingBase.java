/*
 * Holds the team variable and the four views of a team summary row (an image view, an avatar, a
 * title and a subtitle), each assigned once from the subclass's constructor arguments.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lorrevia.cxiao.feed.GroupDetailWrapper;
import com.lorrevia.cxiao.ui.view.AvatarImageView;

public abstract class TeamSummaryBindingBase extends ViewDataBinding {
    // variable fields
    protected GroupDetailWrapper team;
    // binding fields

    public final ImageView imageView;
    public final AvatarImageView avatarView;
    public final TextView titleView;
    public final TextView subtitleView;

    /**
     * The parameters take the image, avatar, title and subtitle in that order; the subclass fills
     * them from bindings 4, 1, 2 and 3.
     */
    protected TeamSummaryBindingBase(Object component, View view, int fieldLen
            , ImageView iv
            , AvatarImageView av
            , TextView tv2
            , TextView tv3
    ) {
        super(component, view, fieldLen);
        //binding fields
        this.imageView = iv;
        this.avatarView = av;
        this.titleView = tv2;
        this.subtitleView = tv3;
    }
}
