/*
 * Binds an AGroupMember's avatar, mobile and user name into a list row whose divider and inner
 * layout are captured but never bound. setMember registers the member as local field 0, and
 * onChangeMember turns property ids into dirty bits. executeBindings snapshots those bits and
 * updates only the views whose masks they hit, hiding the mobile text when it is blank.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.AvatarImageView;

public class GroupMemberListItemBinding extends GroupMemberListItemBaseBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These two views have no binding expressions: the inner layout goes to slot 4 and the
        // divider to slot 5, both located by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.group_member_list_item_1_layout, 4);
        sViewsWithIds.put(R.id.divider, 5);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    /**
     * Bits: 0x1 is the whole member, 0x2 property 5, 0x4 property 21, 0x8 property 26 and 0x10
     * full invalidation; -1 keeps all pending until invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public GroupMemberListItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private GroupMemberListItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor order (avatar, divider, layout, mobile,
        // userName), which takes slots 1, 5, 4, 2 and 3.
        super(bindingComponent, root, 1
            , (AvatarImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        // Only the tagged views are cleared; the divider and layout were found by id.
        this.avatar.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mobile.setTag(null);
        this.userName.setTag(null);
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
            // 0x10 is part of every mask, so invalidation refreshes the avatar, mobile and name
            // together.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMember((AGroupMember) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMember(AGroupMember Member, int fieldId) {
        // Example: id 21 sets 0x4, which matches only the 0x15 mask, so the mobile text and
        // visibility are recomputed while the avatar and name stay as they are.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 5: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 21: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 26: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 31 is handled, through setMember.
        if (31 == variableId) {
            setMember((AGroupMember) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMember(AGroupMember Member) {
        // Moves property observation to the new member on local field 0.
        updateRegistration(0, Member);
        this.member = Member;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and clear happen in one locked step, so callbacks during the pass are kept
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String MemberuserName = null;
        com.lorrevia.cxiao.bean.base.AGroupMember member = this.member;
        java.lang.String MemberMobile = null;
        java.lang.String MemberuserAvatar = null;
        int MemberMobileStringUtilsisBlankMemberMobileViewGONEViewVISIBLE = 0;
        boolean MemberisBlank = false;

        // 0x1f is the union of all five bits; if none is set, nothing is read or written.
        if ((dirtyFlags & 0x1fL) != 0) {
                if (((dirtyFlags & 0x13L) != 0)) {
                        if (member != null) {
                            // read Member.userAvatar
                            MemberuserAvatar = member.getUserAvatar();
                        }
                }
                // Mask 0x15 is member, property 21 and invalidation. A blank mobile yields GONE
                // and otherwise VISIBLE; the blank check runs outside the null test, so it also
                // decides visibility when the member is null.
                if (((dirtyFlags & 0x15L) != 0)) {
                        if (member != null) {
                            // read Member.mobile
                            MemberMobile = member.getMobile();
                        }
                            // read StringUtils.isBlank(Member.mobile)
                            MemberisBlank = com.lorrevia.cxiao.util.StringUtils.isBlank(MemberMobile);
                            if((dirtyFlags & 0x15L) != 0) {
                                if(MemberisBlank) {
                                        dirtyFlags |= 0x40L;
                                }
                                else {
                                        dirtyFlags |= 0x20L;
                                }
                            }
                            // read StringUtils.isBlank(Member.mobile) ? View.GONE : View.VISIBLE
                            MemberMobileStringUtilsisBlankMemberMobileViewGONEViewVISIBLE = ((MemberisBlank) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
                if (((dirtyFlags & 0x19L) != 0)) {
                        if (member != null) {
                            // read Member.userName
                            MemberuserName = member.getUserName();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x13L) != 0) {

            // Mask 0x13: the avatar reloads on a new member, on property 5 or on full
            // invalidation.
            com.lorrevia.cxiao.util.ImageLoader.loadCircleImage(this.avatar, MemberuserAvatar);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            TextViewBindingAdapter.setText(this.mobile, MemberMobile);
            this.mobile.setVisibility(MemberMobileStringUtilsisBlankMemberMobileViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Mask 0x19: the name changes on a new member, on property 26 or on full invalidation;
            // with a null member the text is set to null.
            TextViewBindingAdapter.setText(this.userName, MemberuserName);
        }
    }
}
