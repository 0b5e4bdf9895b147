/*
 * Keeps a group member row in step with an AGroupMember by binding its avatar, its user name and
 * its mobile text, and hides the mobile text when it is blank. setMember, or setVariable with id
 * 31, stores the member, observes it and marks it dirty. Property changes from the member come
 * back through onFieldChange as dirty bits, and executeBindings rebinds only the views whose masks
 * those bits hit. All methods share mDirtyFlags under the object's lock.
 */
package com.lorrevia.cxiao.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrevia.cxiao.bean.base.AGroupMember;

public class GroupMemberItemBinding extends GroupMemberItemBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view here is found by id alone; all four slots are filled from the layout's
     * bound views.
     */
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * All bits are set at first, so the binding is pending from construction; invalidateAll then
     * sets it to 0x10.
     */
    private long mDirtyFlags = -1L;

    public GroupMemberItemBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: index 0 is the root RelativeLayout, and indexes 1 to 3 are the avatar and
        // the two text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private GroupMemberItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root layout at slot 0 is passed on and exposed as rootLayout; the 1 is the single
        // observed field, the member.
        super(bindingComponent, root, 1
            , (com.lorrevia.cxiao.ui.view.AvatarImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the view tags once the views have been mapped.
        this.avatar.setTag(null);
        this.rootLayout.setTag(null);
        this.mobile.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        // Schedules a first bind of every view before any member is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of masks 0x13, 0x15 and 0x19, so a full invalidation refreshes the
                // avatar, the mobile and the name.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 31 belongs to this layout; any other id returns false.
        if (31 == variableId) {
            setMember((AGroupMember) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMember(AGroupMember Member) {
        // Moves the local field 0 observer to the new member, so its later property changes reach
        // onFieldChange.
        updateRegistration(0, Member);
        super.mMember = Member;
        synchronized(this) {
            // Bit 0x1 is in every view mask, so replacing the member rebinds all of its views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is registered, so any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeMember((AGroupMember) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMember(AGroupMember MemberObj, int fieldId) {
        // Id 0 marks the whole member. Ids 5, 21 and 26 set 0x2, 0x4 and 0x8, which
        // executeBindings ties to the avatar, the mobile and the name. Any other id returns false,
        // so no rebind is scheduled.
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
        else if (fieldId == 21) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        // Takes and clears the bits under the lock, so changes that arrive during the bind
        // schedule another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean memberMobileStringUtilsIsBlankMemberMobile = false;
        java.lang.String memberMobile = null;
        com.lorrevia.cxiao.bean.base.AGroupMember member = mMember;
        int memberMobileStringUtilsIsBlankMemberMobileInt = 0;
        java.lang.String memberUserAvatar = null;
        java.lang.String memberUserName = null;

        // Example: if only field 21 changed, the snapshot is 0x4. That passes 0x15 but fails 0x13
        // and 0x19, so only the mobile text and its visibility are updated.
        if ((dirtyFlags & 0x1fL) != 0) {

                if ((dirtyFlags & 0x13L) != 0) {
                    if (member != null) {
                        // read member.userAvatar
                        memberUserAvatar = member.getUserAvatar();
                    }
                }
            // A blank mobile gives visibility 8 (View.GONE) and any other value gives 0
            // (View.VISIBLE); member stays null here when no member is set.
            if((dirtyFlags & 0x15L) != 0) {
                if (member != null) {
                    // read member.mobile
                    memberMobile = member.getMobile();
                }
                // read com.lorrevia.cxiao.util.StringUtils.isBlank(member.mobile)
                memberMobileStringUtilsIsBlankMemberMobile = com.lorrevia.cxiao.util.StringUtils.isBlank(memberMobile);
                if((dirtyFlags & 0x15L) != 0) {
                    if(memberMobileStringUtilsIsBlankMemberMobile) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // read com.lorrevia.cxiao.util.StringUtils.isBlank(member.mobile) ? 8 : 0
                memberMobileStringUtilsIsBlankMemberMobileInt = (memberMobileStringUtilsIsBlankMemberMobile) ? (8) : (0);
            }
                if ((dirtyFlags & 0x19L) != 0) {
                    if (member != null) {
                        // read member.userName
                        memberUserName = member.getUserName();
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x13L) != 0) {

            // The avatar URL is null when no member is set; it is passed as it is to the
            // circle-image loader.
            com.lorrevia.cxiao.util.ImageLoader.loadCircleImage(this.avatar, memberUserAvatar);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mobile, memberMobile);
            // A blank mobile line is removed from the layout rather than left showing empty text.
            this.mobile.setVisibility(memberMobileStringUtilsIsBlankMemberMobileInt);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The name is rebound under 0x19: a new member, a user name change, or a full refresh.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, memberUserName);
        }
    }
    /* flag mapping
        flag 0 (0x1L): member
        flag 1 (0x2L): member.userAvatar
        flag 2 (0x4L): member.mobile
        flag 3 (0x8L): member.userName
        flag 4 (0x10L): null
        flag 5 (0x20L): com.lorrevia.cxiao.util.StringUtils.isBlank(member.mobile) ? 8 : 0
        flag 6 (0x40L): com.lorrevia.cxiao.util.StringUtils.isBlank(member.mobile) ? 8 : 0
    flag mapping end*/
}
