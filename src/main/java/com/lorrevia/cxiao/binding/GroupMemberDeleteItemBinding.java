/*
 * Binds an AGroupMember's avatar and user name into a deletable row and leaves the delete image
 * unbound. setMember registers the member as local field 0 and sets the base dirty bit, and
 * property callbacks set per-property bits through onFieldChange. executeBindings copies and
 * clears the flags, then redraws only the avatar or name whose mask matches.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.AvatarImageView;

public class GroupMemberDeleteItemBinding extends GroupMemberDeleteItemBaseBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The delete image has no binding expression, so it is found by id into slot 3; this is
        // why the constructor never clears its tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_delete_avata, 3);
    }

    // views
    private final android.widget.RelativeLayout mboundView0;

    /**
     * Bits: 0x1 is the whole member, 0x2 property 5, 0x4 property 26 and 0x8 full invalidation. -1
     * leaves everything pending until invalidateAll sets 0x8.
     */
    private long mDirtyFlags = -1L;

    public GroupMemberDeleteItemBinding(androidx.databinding.DataBindingComponent bindingComponent,
            View root) {
        // Four slots: 0 is the root layout, 1 the avatar, 2 the name and 3 the delete image.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private GroupMemberDeleteItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(
                bindingComponent,
                root,
                1,
                (AvatarImageView) bindings[1],
                (TextView) bindings[2],
                (ImageView) bindings[3]);
        this.avatar.setTag(null);
        this.name.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
        return onChangeMember((AGroupMember) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMember(
            AGroupMember Member, int fieldId) {
        // Property 5 sets 0x2 and property 26 sets 0x4; other ids return false and schedule
        // nothing.
        switch (fieldId) {
            case 0: {
                    {
                        synchronized (this) {
                            mDirtyFlags |= 0x1L;
                        }
                        return true;
                    }
            }
            case 5: {
                    {
                        synchronized (this) {
                            mDirtyFlags |= 0x2L;
                        }
                        return true;
                    }
            }
            case 26: {
                    {
                        synchronized (this) {
                            mDirtyFlags |= 0x4L;
                        }
                        return true;
                    }
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 31 is accepted, and it is passed to setMember.
        if (31 == variableId) {
            setMember((AGroupMember) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMember(AGroupMember Member) {
        // Registers the new member on local field 0 so its property callbacks reach onFieldChange.
        updateRegistration(0, Member);
        this.member = Member;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed together under the lock, so a callback during the pass
        // sets fresh bits for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lorrevia.cxiao.bean.base.AGroupMember member = this.member;
        java.lang.String MemberuserName = null;
        java.lang.String MemberuserAvatar = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // Mask 0xb combines member, property 5 and invalidation; with a null member,
            // userAvatar stays null and is still passed to the loader.
            if (((dirtyFlags & 0xbL) != 0)) {

                if (member != null) {
                    // read Member.userAvatar
                    MemberuserAvatar = member.getUserAvatar();
                }
            }
            if (((dirtyFlags & 0xdL) != 0)) {

                if (member != null) {
                    // read Member.userName
                    MemberuserName = member.getUserName();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {

            com.lorrevia.cxiao.util.ImageLoader.loadCircleImage(this.avatar, MemberuserAvatar);
        }
        // Example: property 26 sets 0x4. Because 0x4 & 0xd is nonzero and 0x4 & 0xb is zero, only
        // the name text changes.
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.name, MemberuserName);
        }
    }
}
