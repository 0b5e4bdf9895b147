/*
 * Keeps a message row in step with an AMessage: a circular icon, three text views and an unread
 * indicator. setMessage, or setVariable with id 27, stores and observes the message. Property
 * changes come back through onFieldChange as dirty bits, and executeBindings maps the snapshot of
 * those bits to the views that depend on them. The time is formatted relative to now, and the
 * indicator count comes from the read status. The dirty bits in mDirtyFlags are shared across
 * methods and guarded by the object's lock.
 */
package com.lorrevia.cxiao.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrevia.cxiao.bean.base.AMessage;

public class MessageItemBinding3 extends MessageItemBinding2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;
    private final RelativeLayout mboundView0;

    public MessageItemBinding3(DataBindingComponent bindingComponent, View root) {
        // Six slots: index 0 is the root layout, and indexes 1 to 5 are the avatar, the three text
        // views and the unread indicator.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MessageItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed local field, the message; the views are passed on to the
        // superclass, which holds them.
        super(bindingComponent, root, 1
            , (com.lorrevia.cxiao.ui.view.AvatarImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.lorrevia.cxiao.ui.view.UnreadIndicatorView) bindings[5]
            );
        // Clears the view tags once the views have been mapped.
        this.avatar.setTag(null);
        this.nameText.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.contentText.setTag(null);
        this.timeText.setTag(null);
        this.unreadIndicator.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, which also applies the single-line setting.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in every view mask (0x23, 0x21, 0x25, 0x29 and 0x31). It is the only bit
                // that reaches the single-line setting, so that setting is applied only at
                // construction or after invalidateAll.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 27 is handled; any other id returns false.
        if (27 == variableId) {
            setMessage((AMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(AMessage Message) {
        // Moves the local field 0 observer to the new message so that its property changes reach
        // onFieldChange.
        updateRegistration(0, Message);
        // The message field lives in the superclass, and executeBindings reads it from there.
        this.message = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists; other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((AMessage) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessage(AMessage MessageObj, int fieldId) {
        // Id 0 marks the whole message. Id 16 sets 0x2 (icon), id 9 sets 0x4 (title), id 10 sets
        // 0x8 (content) and id 19 sets 0x10 (read status). Any other id returns false, so no
        // rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        // Takes and clears the bits under the lock, so a change that arrives mid-bind sets a new
        // bit and triggers another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lorrevia.cxiao.bean.base.AMessage message = this.message;
        java.lang.String messageIconUrl = null;
        java.lang.String stringFormatGmtAsRelativeMessageTime = null;
        boolean messageReadStatus = false;
        java.lang.String messageTitle = null;
        java.lang.String messageContent = null;
        int boolInt0 = 0;

        // Example: only the read status changed, so the snapshot is 0x10. That passes 0x31 alone,
        // so only the unread indicator is updated.
        if ((dirtyFlags & 0x3fL) != 0) {

                if ((dirtyFlags & 0x23L) != 0) {
                    if (message != null) {
                        // read message.iconUrl
                        messageIconUrl = message.getIconUrl();
                    }
                }
                // The time has no field bit of its own. It is reformatted only for a new message
                // or a full refresh (0x21), and a null message passes a null time to the
                // formatter.
                if ((dirtyFlags & 0x21L) != 0) {
                    // read DisplayFormatter.formatGmtAsRelative(message.time)
                    stringFormatGmtAsRelativeMessageTime = com.lorrevia.cxiao.util.DisplayFormatter.formatGmtAsRelative(message != null ? message.getTime() : null);
                }
            // An unread message sets boolInt0 to 1, and a read message, or no message, leaves it
            // at 0.
            if((dirtyFlags & 0x31L) != 0) {
                if (message != null) {
                    // read message.readStatus
                    messageReadStatus = message.getIsReadStatus();
                }
                if(messageReadStatus) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
                // read !message.readStatus ? 1 : 0
                if (!messageReadStatus) {
                    boolInt0 = 1;
                }
            }
                if ((dirtyFlags & 0x25L) != 0) {
                    if (message != null) {
                        // read message.title
                        messageTitle = message.getTitle();
                    }
                }
                if ((dirtyFlags & 0x29L) != 0) {
                    if (message != null) {
                        // read message.content
                        messageContent = message.getContent();
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x23L) != 0) {

            // Runs for a new message, an icon change or a full refresh; the URL is null when there
            // is no message.
            com.lorrevia.cxiao.util.ImageLoader.loadCircleImage(this.avatar, messageIconUrl);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // nameText receives the message content, under mask 0x29.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, messageContent);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Applied only when the full-refresh bit 0x20 is set, not when a new message is set.
            com.lorrevia.cxiao.ui.view.textutil.SingleLineHelper.setSingleLine(this.nameText, true);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            // contentText receives the relative time string.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, stringFormatGmtAsRelativeMessageTime);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            // timeText receives the message title, under mask 0x25.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, messageTitle);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The count is 1 for an unread message and 0 otherwise, so the indicator reflects only
            // read or unread.
            this.unreadIndicator.setCount(boolInt0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): message.iconUrl
        flag 2 (0x4L): message.title
        flag 3 (0x8L): message.content
        flag 4 (0x10L): message.readStatus
        flag 5 (0x20L): null
        flag 6 (0x40L): !message.readStatus ? 1 : 0
        flag 7 (0x80L): !message.readStatus ? 1 : 0
    flag mapping end*/
}
