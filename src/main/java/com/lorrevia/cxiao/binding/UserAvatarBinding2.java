/*
 * Shows an ABaseUser's avatar as a circular image held in a private ImageView that the binding
 * does not expose. setUser, or setVariable with id 13, stores the user in the inherited mUser
 * field and observes it. onFieldChange converts property changes into dirty bits, and
 * executeBindings reloads the image whenever any bit is set. mDirtyFlags holds the pending work
 * and is guarded by the object's lock.
 */
package com.lorrevia.cxiao.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrevia.cxiao.bean.base.ABaseUser;

public class UserAvatarBinding2 extends UserBindingBase  {

    private static final SparseIntArray sViewsWithIds = null;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * All bits start set; invalidateAll in the constructor replaces them with 0x4.
     */
    private long mDirtyFlags = -1L;
    private final FrameLayout mboundView0;
    private final ImageView mboundView1;

    public UserAvatarBinding2(DataBindingComponent bindingComponent, View root) {
        // Two slots: index 0 is the FrameLayout root and index 1 is the image view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private UserAvatarBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only the observed field count, 1, goes to the base class, because UserBindingBase
        // declares no views.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The image view is kept privately; callers reach it only through the binding.
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Schedules a first load while mUser is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies within mask 0x7, so a full invalidation reloads the avatar.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 13 is handled; any other id returns false.
        if (13 == variableId) {
            setUser((ABaseUser) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUser(ABaseUser User) {
        // Moves the local field 0 observer to this user so that its later property changes reach
        // onFieldChange.
        updateRegistration(0, User);
        super.mUser = User;
        synchronized(this) {
            // Bit 0x1 falls in mask 0x7, so a new user always reloads the image.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists; other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeUser((ABaseUser) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUser(ABaseUser UserObj, int fieldId) {
        // Id 0 marks the whole user and id 5 sets 0x2; any other property returns false and causes
        // no reload.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        // Takes and clears the bits under the lock, so a change during the bind schedules another
        // pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userUserAvatar = null;
        com.lorrevia.cxiao.bean.base.ABaseUser user = mUser;

        // Example: setUser sets 0x1, and 0x1 & 0x7 is not 0, so the avatar URL is read (it stays
        // null for a null user).
        if ((dirtyFlags & 0x7L) != 0) {

                if (user != null) {
                    // read user.userAvatar
                    userUserAvatar = user.getUserAvatar();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // Passes the URL, which may be null, to the circular image loader for the private
            // image view.
            com.lorrevia.cxiao.util.ImageLoader.loadCircleImage(this.mboundView1, userUserAvatar);
        }
    }
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): user.userAvatar
    flag mapping end*/
}
