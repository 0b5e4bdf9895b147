/*
 * Abstract binding holder for a message row. It keeps an avatar, name, content and time labels,
 * and an unread indicator as public final views, plus the message being shown. Subclasses pass
 * already-located views to the constructor and assign message. The views stay fixed for the
 * binding's life, while message can change and is null until assigned.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorrevia.cxiao.bean.base.AMessage;
import com.lorrevia.cxiao.ui.view.AvatarImageView;
import com.lorrevia.cxiao.ui.view.UnreadIndicatorView;

public abstract class MessageItemBinding2 extends ViewDataBinding {

    @NonNull
    public final AvatarImageView avatar;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final UnreadIndicatorView unreadIndicator;

  protected MessageItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
        AvatarImageView avatar, TextView nameText, TextView contentText, TextView timeText,
        UnreadIndicatorView unreadIndicator) {
      super(_bindingComponent, _root, _localFieldCount);
      this.avatar = avatar;
      this.nameText = nameText;
      this.contentText = contentText;
      this.timeText = timeText;
      this.unreadIndicator = unreadIndicator;
    }

  @Nullable
  protected AMessage message;
}
