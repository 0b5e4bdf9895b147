/*
 * Shows a NamedValue's name in a text view inside a user row. setUser registers the value as
 * observed field 0 and sets bit 0x1. A change to the whole object or to property 32 comes back
 * through onChangeUser and sets 0x1 or 0x2, and invalidateAll sets 0x4. executeBindings rewrites
 * the name whenever any of these bits is set. The avatar view is located by id and exposed but
 * never written here.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorrevia.cxiao.rel.R;

public class UserItemBinding extends com.lorrevia.cxiao.binding.UserItemBindingBase {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();

    static {
        // The avatar is located by id and stored at index 2 of the bindings array.
        viewsWithIds.put(R.id.avatar, 2);
    }

    public UserItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private UserItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0, the root layout, is passed up as the public rootView field, so this class keeps
        // no private root reference.
        super(bindingComponent, root, 1
                , (android.widget.RelativeLayout) bindings[0]
                , (com.lorrevia.cxiao.ui.view.AvatarImageView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        // Only the root and name view tags are cleared; the avatar, found by id, is left as is.
        this.rootView.setTag(null);
        this.nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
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
        // Only variable id 11 is accepted; any other id returns false and leaves the user
        // unchanged.
        if (11 == variableId) {
            setUser((com.lorrevia.cxiao.feed.NamedValue) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setUser(com.lorrevia.cxiao.feed.NamedValue User) {
        // Registering before assigning moves observation to the new value, so its property changes
        // reach onFieldChange with local id 0.
        updateRegistration(0, User);
        this.user = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUser((com.lorrevia.cxiao.feed.NamedValue) object, fieldId);
        }
        return false;
    }

    // marks the whole user (0) or its name (32) as dirty
    private boolean onChangeUser(com.lorrevia.cxiao.feed.NamedValue User, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 32) {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userName = null;
        com.lorrevia.cxiao.feed.NamedValue user = this.user;
        boolean userJavaLangObjectNull = false;

        userJavaLangObjectNull = (user) != (null);
        // 0x7 covers all three bits, so a name change re-reads the name just as a new user does;
        // for example, 0x2 & 0x7 is 0x2.
        if ((dirtyFlags & 0x7L) != 0) {
                if (userJavaLangObjectNull) {
                        // read user.name
                        userName = user.getName();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // With a null user, null is written to the name view.
            TextViewBindingAdapter.setText(this.nameView, userName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
