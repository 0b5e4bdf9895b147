/*
 * Binds one message row to an AMessage: the avatar from its icon URL, a relative time, the title
 * and an unread indicator. setMessage stores the message, observes it as local field 0 and sets
 * bit 0x1. Property changes on the message come back through onFieldChange and onChangeMessage,
 * which set narrower bits. executeBindings takes and clears the bits under the object lock and
 * rewrites only the views whose mask overlaps them. invalidateAll sets 0x10, which every mask
 * includes, so it forces a full refresh.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class MessageItemBinding extends com.lorrevia.cxiao.binding.MessageItemBindingBase {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds = null;

    // views
    private final RelativeLayout rootLayout;

    public MessageItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings collects five views from the root; index 0 is the root layout and indices 1
        // to 4 become the base-class view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private MessageItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; only the message uses slot 0.
        super(bindingComponent, root, 1
                , (com.lorrevia.cxiao.ui.view.AvatarImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (com.lorrevia.cxiao.ui.view.UnreadIndicatorView) bindings[4]
        );
        this.avatarView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.timeView.setTag(null);
        this.titleView.setTag(null);
        this.unreadView.setTag(null);
        setRootTag(root);
        // Marking everything dirty here makes the first pass write all four views, even before any
        // message is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning instead of OR-ing drops narrower bits, but nothing is lost because 0x10 is
            // part of every mask in executeBindings.
            mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (27 == variableId) {
            setMessage((com.lorrevia.cxiao.bean.base.AMessage) variable);
        }
        else {
            // Any id other than 27 is refused, and the false result tells the caller this layout
            // has no such variable.
            variableSet = false;
        }
        return variableSet;
    }

    public void setMessage(com.lorrevia.cxiao.bean.base.AMessage Message) {
        // Registering before assigning moves observation from the old message to the new one, so
        // the new message's property changes reach onFieldChange with local id 0.
        updateRegistration(0, Message);
        this.message = Message;
        synchronized(this) {
            // Every mask in executeBindings includes 0x1, so a new message refreshes all four
            // views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((com.lorrevia.cxiao.bean.base.AMessage) object, fieldId);
        }
        return false;
    }

    // marks the whole message (0), its icon (16), title (9) or read state (19) as dirty
    private boolean onChangeMessage(com.lorrevia.cxiao.bean.base.AMessage Message, int fieldId) {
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
                else if (fieldId == 19) {
                        synchronized(this) {
                            mDirtyFlags |= 0x8L;
                        }
                        return true;
                    }
        // Any other property id is reported as unhandled and leaves the dirty bits untouched.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a change that arrives while the views
            // are being updated sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String messageTime = null;
        com.lorrevia.cxiao.bean.base.AMessage message = this.message;
        boolean messageIsReadStatus = false;
        java.lang.String messageTitle = null;
        java.lang.String messageIconUrl = null;


        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x13 covers invalidate (0x10), the icon (0x2) and the whole message (0x1). For
            // example, a change to property 16 alone sets 0x2: the avatar reloads because 0x2 &
            // 0x13 is nonzero, while the time, title and read state are skipped.
            if ((dirtyFlags & 0x13L) != 0) {

                    if (message != null) {
                        // read message.iconUrl
                        messageIconUrl = message.getIconUrl();
                    }
            }
            if ((dirtyFlags & 0x11L) != 0) {

                    if (message != null) {
                        // read message.time
                        messageTime = message.getTime();
                    }

                // Formatting runs even when the message is null, and then null is passed in.
                messageTime = com.lorrevia.cxiao.util.DisplayFormatter.formatGmtAsRelative(messageTime);
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    if (message != null) {
                        // read message.isReadStatus
                        messageIsReadStatus = message.getIsReadStatus();
                    }
                if((dirtyFlags & 0x19L) != 0) {
                    if(messageIsReadStatus) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                // read !message.isReadStatus
                messageIsReadStatus = !messageIsReadStatus;
            }
            if ((dirtyFlags & 0x15L) != 0) {

                    if (message != null) {
                        // read message.title
                        messageTitle = message.getTitle();
                    }
            }
        }
        if ((dirtyFlags & 0x13L) != 0) {
            com.lorrevia.cxiao.util.ImageLoader.loadCircleImage(this.avatarView, messageIconUrl);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.timeView, messageTime);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, messageTitle);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // An unread message shows a count of 1 and a read one shows 0.
            this.unreadView.setCount((messageIsReadStatus) ? 1 : 0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
